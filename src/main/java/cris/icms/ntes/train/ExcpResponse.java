/*
 * A mutable answer bean. Its String fields start empty and its train list starts as an empty list,
 * so reads before any setter return no null.
 */
package cris.icms.ntes.train;

import java.util.ArrayList;

/** The ExceptionalTrains answer: the alert, the exception type and date, and its trains. */
public class ExcpResponse {
    String alertMsg = "";
    String alertMsgHindi = "";
    String startDate = "";
    String excpType = "";
    String excpDateType = "";

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsgHindi(String alertMsgHindi) {
        this.alertMsgHindi = alertMsgHindi;
    }

    public String getAlertMsgHindi() {
        return alertMsgHindi;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Writes the same field as setStartDate; the later call wins.
     */
    public void setExcpStartDate(String value) {
        this.startDate = value;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setExcpType(String excpType) {
        this.excpType = excpType;
    }

    public void setExcpDateType(String excpDateType) {
        this.excpDateType = excpDateType;
    }

    public String getExcpDateType() {
        return excpDateType;
    }

    ArrayList<? extends CancelledTrain> trains = new ArrayList<CancelledTrain>();

    public void setTrains(ArrayList<? extends CancelledTrain> trains) {
        this.trains = trains;
    }

    /**
     * The cast is unchecked, so the caller picks T. If the stored list holds plain CancelledTrain
     * rows but is read as ArrayList<RescheduledTrain>, the ClassCastException surfaces only when
     * an element is taken out.
     */
    @SuppressWarnings("unchecked")
    public <T extends CancelledTrain> ArrayList<T> getTrains() {
        return (ArrayList<T>) trains;
    }
}
