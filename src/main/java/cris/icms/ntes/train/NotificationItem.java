/*
 * Plain holder for one notification row: a label in variable and text in value, along with index,
 * id, selected and read fields that callers set.
 */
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
	
	/**
	 * Both fields have setters, but only id has a getter.
	 */
	int id;
	boolean read;

	public void setId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public void setRead(boolean read)
	{
		this.read = read;
	}

	// The title and the notice are the variable and the value that StatusAdapter shows.
	public void setTitle(String title)
	{
		this.variable = title;
	}

	public String getTitle()
	{
		return variable;
	}

	public void setNotice(String notice)
	{
		this.value = notice;
	}

	/**
	 * Reads the same field as getValue, which both setNotice and setValue write.
	 */
	public String getMessage()
	{
		return value;
	}
}
