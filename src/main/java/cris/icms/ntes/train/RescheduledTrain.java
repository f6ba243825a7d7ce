package cris.icms.ntes.train;

/** A rescheduled train: its new time and by how much it was moved. */
public class RescheduledTrain extends CancelledTrain {
    String rescheduledDate = "";
    String rescheduledByTime = "";

    public void setRescheduledDate(String rescheduledDate) {
        this.rescheduledDate = rescheduledDate;
    }

    public String getRescheduledDate() {
        return rescheduledDate;
    }

    public void setRescheduledByTime(String rescheduledByTime) {
        this.rescheduledByTime = rescheduledByTime;
    }

    public String getRescheduledByTime() {
        return rescheduledByTime;
    }
}
