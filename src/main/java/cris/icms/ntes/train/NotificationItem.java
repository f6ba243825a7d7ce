package cris.icms.ntes.train;

public class NotificationItem
{
	int index;
	String variable;
	String value;
	boolean selected;
	
	public int getIndex() 
	{
		return index;
	}
	public void setIndex(int index) 
	{
		this.index = index;
	}
	public void setVariable(String variable) 
	{
		this.variable = variable ;
	}
	public void setSelected(boolean selected) 
	{
		this.selected = selected;
	}
	
	public String getVariable() 
	{
		return variable;
	} 
	
	public void setValue(String value) 
	{
		this.value = value;
	}
	
	public String getValue() 
	{
		return value;
	}
	
}
