/*
 * A mutable bean of String fields, each starting as the empty string, so a getter returns ""
 * rather than null until its setter runs; a setter given null stores null. Several fields answer
 * to more than one accessor name: trainNumber is read by getTrainNumber, getTrainNo and getNumber,
 * and the Hindi source and destination names each have two setters and two getters. Code reading
 * under one name therefore sees a value written under any other. Nothing validates or converts the
 * values, so dates and times stay as whatever text was stored.
 */
package cris.icms.ntes.train;

/**
 * One train row: an exceptional train (cancelled, or diverted through the cancel* fields), a search
 * result, or a favourite train, journey, saved schedule or station pair read from the favourites database.
 */
public class CancelledTrain {
    /**
     * The "" defaults let a caller call equals or length on any getter result, even for a row
     * whose setter never ran.
     */
    String trainNumber = "";
    String trainName = "";
    String trainHindiName = "";
    String source = "";
    String sourceName = "";
    String sourceHindiName = "";
    String destination = "";
    String destinationName = "";
    String destinationHindiName = "";
    String startDate = "";
    String depTimeSource = "";
    /**
     * The cancel* group is six independent fields. Setting cancelFrom does not fill cancelFromName
     * or cancelFromHindiName, so each must be set on its own.
     */
    String cancelFrom = "";
    String cancelFromName = "";
    String cancelFromHindiName = "";
    String cancelTo = "";
    String cancelToName = "";
    String cancelToHindiName = "";
    String type = "";
    /**
     * journeyStation has no getter of its own name; it is read back through getStationCode.
     */
    String journeyStation = "";
    String journeyDate = "";
    String arrDepFlag = "";

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    /**
     * getTrainNo and getNumber return the same field as getTrainNumber, so all three always agree.
     */
    public String getTrainNo() {
        return trainNumber;
    }

    public String getNumber() {
        return trainNumber;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainName() {
        return trainName;
    }

    /**
     * Returns trainName, the train's name, not a station name.
     */
    public String getName() {
        return trainName;
    }

    public void setTrainHindiName(String trainHindiName) {
        this.trainHindiName = trainHindiName;
    }

    public String getTrainHindiName() {
        return trainHindiName;
    }

    public String getHindiName() {
        return trainHindiName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceHindiName(String sourceHindiName) {
        this.sourceHindiName = sourceHindiName;
    }

    /**
     * Writes the same field as setSourceHindiName; whichever call comes last wins.
     */
    public void setSourceHindi(String value) {
        this.sourceHindiName = value;
    }

    public String getSourceHindiName() {
        return sourceHindiName;
    }

    public String getSourceHindi() {
        return sourceHindiName;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationHindiName(String destinationHindiName) {
        this.destinationHindiName = destinationHindiName;
    }

    /**
     * Writes the same field as setDestinationHindiName; the later call wins.
     */
    public void setDestinationHindi(String value) {
        this.destinationHindiName = value;
    }

    public String getDestinationHindiName() {
        return destinationHindiName;
    }

    public String getDestinationHindi() {
        return destinationHindiName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setDepTimeSource(String depTimeSource) {
        this.depTimeSource = depTimeSource;
    }

    public String getDepTimeSource() {
        return depTimeSource;
    }

    public void setCancelFrom(String cancelFrom) {
        this.cancelFrom = cancelFrom;
    }

    public String getCancelFrom() {
        return cancelFrom;
    }

    public void setCancelFromName(String cancelFromName) {
        this.cancelFromName = cancelFromName;
    }

    public String getCancelFromName() {
        return cancelFromName;
    }

    public void setCancelFromHindiName(String cancelFromHindiName) {
        this.cancelFromHindiName = cancelFromHindiName;
    }

    public String getCancelFromHindiName() {
        return cancelFromHindiName;
    }

    public void setCancelTo(String cancelTo) {
        this.cancelTo = cancelTo;
    }

    public String getCancelTo() {
        return cancelTo;
    }

    public void setCancelToName(String cancelToName) {
        this.cancelToName = cancelToName;
    }

    public String getCancelToName() {
        return cancelToName;
    }

    public void setCancelToHindiName(String cancelToHindiName) {
        this.cancelToHindiName = cancelToHindiName;
    }

    public String getCancelToHindiName() {
        return cancelToHindiName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setJourneyStation(String journeyStation) {
        this.journeyStation = journeyStation;
    }

    /**
     * Returns journeyStation. There is no setStationCode, so this value must be written with
     * setJourneyStation.
     */
    public String getStationCode() {
        return journeyStation;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setArrDepFlag(String arrDepFlag) {
        this.arrDepFlag = arrDepFlag;
    }

    public String getArrDepFlag() {
        return arrDepFlag;
    }
}
