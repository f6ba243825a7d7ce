/*
 * Holds either one train's running status or one row of a station's live board, with every text
 * value kept as a String that starts as "" rather than null. Many fields have several setters and
 * getters under different names that all reach the same field, so values stored under either
 * naming style come out through any of the getters for that field. The two delay setters each
 * write their text into two fields at once, which keeps those pairs equal. Serializable lets the
 * whole object, including both stop lists, be written out, which needs StationRecord to be
 * serializable too.
 */
package cris.icms.ntes.train;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One train's running status (ShowRunJson), handed on to the map, or one row of the live station
 * board (TrainsAtStationJson).
 */
public class TrainInfo implements Serializable {
    /**
     * Every String starts as "", so a getter returns null only if null was passed to the matching
     * setter.
     */
    String alertMsg = "";
    String alertMsgHindi = "";
    String notifyData = "";
    String trainNumber = "";
    String trainName = "";
    String trainHindiName = "";
    String startDate = "";
    String sourceCode = "";
    String destinationCode = "";
    String sourceName = "";
    String destinationName = "";
    String sourceHindiName = "";
    String destinationHindiName = "";
    String stationCode = "";
    String stationName = "";
    String stationNameHindi = "";
    String journeyDate = "";
    String schArr = "";
    String schDep = "";
    String actArr = "";
    String actDep = "";
    String arrDelay = "";
    String arrivalDelay = "";
    String depDelay = "";
    String departureDelay = "";
    String delayArrMin = "";
    String delayDepMin = "";
    String arrFlag = "";
    String depFlag = "";
    String lastUpdateTime = "";
    String lastUpdate = "";
    String lastUpdateFull = "";
    String lastUpdateHindi = "";
    String statusFull = "";
    String platform = "";
    String lastStation = "";
    String lastStationName = "";
    String lastStationHindiName = "";
    String lastEvent = "";
    String lastStationTime = "";
    String nextStation = "";
    String nextPttStation = "";
    String nextStationName = "";
    String nextStationHindiName = "";
    String nextPttStationName = "";
    String nextPttStationHindiName = "";
    String arrivalDay = "";
    String departureDay = "";
    /**
     * Defaults to 0, so a distance that was never set looks the same as a stored zero.
     */
    int distToGo;
    /**
     * Both lists start empty; the setters below store the caller's list reference, so later
     * changes to that list show up here.
     */
    ArrayList<StationRecord> divertStops = new ArrayList<StationRecord>();
    ArrayList<StationRecord> cancelStops = new ArrayList<StationRecord>();

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    /**
     * getAlertText and getAlertMessage both return the same English alert field.
     */
    public String getAlertText() {
        return alertMsg;
    }

    public String getAlertMessage() {
        return alertMsg;
    }

    public void setAlertMsgHindi(String alertMsgHindi) {
        this.alertMsgHindi = alertMsgHindi;
    }

    public String getAlertMsgHindi() {
        return alertMsgHindi;
    }

    public String getAlertMessageHindi() {
        return alertMsgHindi;
    }

    /**
     * The notice text goes into notifyData, so the setter name and the field name differ.
     */
    public void setNotice(String value) {
        this.notifyData = value;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainHindiName(String trainHindiName) {
        this.trainHindiName = trainHindiName;
    }

    public String getTrainHindiName() {
        return trainHindiName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns startDate, which is kept apart from journeyDate.
     */
    public String getTravelDate() {
        return startDate;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /**
     * Writes the same field as setSourceCode, and getSource returns it as well.
     */
    public void setSource(String value) {
        this.sourceCode = value;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSource() {
        return sourceCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    /**
     * Writes the same field as setDestinationCode.
     */
    public void setDestination(String value) {
        this.destinationCode = value;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getDestination() {
        return destinationCode;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setSourceHindiName(String sourceHindiName) {
        this.sourceHindiName = sourceHindiName;
    }

    public String getSourceHindiName() {
        return sourceHindiName;
    }

    public String getSourceNameHindi() {
        return sourceHindiName;
    }

    public void setDestinationHindiName(String destinationHindiName) {
        this.destinationHindiName = destinationHindiName;
    }

    public String getDestinationHindiName() {
        return destinationHindiName;
    }

    public String getDestinationNameHindi() {
        return destinationHindiName;
    }

    /**
     * The setJourneyStation* methods fill stationCode, stationName and stationNameHindi, the
     * station this record describes.
     */
    public void setJourneyStation(String value) {
        this.stationCode = value;
    }

    public String getJourneyStationCode() {
        return stationCode;
    }

    public void setJourneyStationName(String value) {
        this.stationName = value;
    }

    public String getStationName() {
        return stationName;
    }

    public String getJourneyStationName() {
        return stationName;
    }

    public void setJourneyStationHindiName(String value) {
        this.stationNameHindi = value;
    }

    public String getJourneyStationHindiName() {
        return stationNameHindi;
    }

    public String getStationNameHindi() {
        return stationNameHindi;
    }

    public String getJourneyStationNameHindi() {
        return stationNameHindi;
    }

    /**
     * Kept apart from startDate, and no getter here returns it.
     */
    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setSchArr(String schArr) {
        this.schArr = schArr;
    }

    /**
     * setSchArr and setSchArrival both write schArr.
     */
    public void setSchArrival(String value) {
        this.schArr = value;
    }

    public String getSchArrival() {
        return schArr;
    }

    /**
     * Returns the scheduled arrival, not the scheduled departure, so for a starting station where
     * only schDep is filled it returns "".
     */
    public String getScheduledTime() {
        return schArr;
    }

    public void setSchDep(String schDep) {
        this.schDep = schDep;
    }

    public void setSchDeparture(String value) {
        this.schDep = value;
    }

    public String getSchDeparture() {
        return schDep;
    }

    public void setActArr(String actArr) {
        this.actArr = actArr;
    }

    public void setActArrival(String value) {
        this.actArr = value;
    }

    public String getActArrival() {
        return actArr;
    }

    /**
     * getActArrival, getEstimatedArr, getArrivalTime and getArrStatus all return actArr, whether
     * it holds an actual or an expected time.
     */
    public String getEstimatedArr() {
        return actArr;
    }

    public String getArrivalTime() {
        return actArr;
    }

    public String getArrStatus() {
        return actArr;
    }

    public void setActDep(String actDep) {
        this.actDep = actDep;
    }

    public void setActDeparture(String value) {
        this.actDep = value;
    }

    public String getActDeparture() {
        return actDep;
    }

    /**
     * The four departure getters all return actDep.
     */
    public String getEstimatedDep() {
        return actDep;
    }

    public String getDepartureTime() {
        return actDep;
    }

    public String getDepStatus() {
        return actDep;
    }

    /**
     * Writes both arrDelay and arrivalDelay so the two stay equal, and setArrivalDelayText does
     * exactly the same.
     */
    public void setDelayArr(String value) {
        this.arrDelay = value;
        this.arrivalDelay = value;
    }

    public void setArrivalDelayText(String value) {
        this.arrDelay = value;
        this.arrivalDelay = value;
    }

    public String getDelayArr() {
        return arrDelay;
    }

    /**
     * Keeps depDelay and departureDelay equal, as setDepartureDelayText also does.
     */
    public void setDelayDep(String value) {
        this.depDelay = value;
        this.departureDelay = value;
    }

    public void setDepartureDelayText(String value) {
        this.depDelay = value;
        this.departureDelay = value;
    }

    public String getDelayDep() {
        return depDelay;
    }

    /**
     * The delay in minutes is kept as text, so callers must parse it themselves, and it stays ""
     * when no value was given.
     */
    public void setDelayArrMin(String delayArrMin) {
        this.delayArrMin = delayArrMin;
    }

    public String getDelayArrMin() {
        return delayArrMin;
    }

    public String getArrivalMinutes() {
        return delayArrMin;
    }

    public void setDelayDepMin(String delayDepMin) {
        this.delayDepMin = delayDepMin;
    }

    public String getDelayDepMin() {
        return delayDepMin;
    }

    public String getDepartureMinutes() {
        return delayDepMin;
    }

    public void setArrFlag(String arrFlag) {
        this.arrFlag = arrFlag;
    }

    public void setDepFlag(String depFlag) {
        this.depFlag = depFlag;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdateFull(String lastUpdateFull) {
        this.lastUpdateFull = lastUpdateFull;
    }

    /**
     * Stores the value in lastUpdateHindi, not in statusFull.
     */
    public void setStatus(String value) {
        this.lastUpdateHindi = value;
    }

    public void setStatusFull(String statusFull) {
        this.statusFull = statusFull;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setLastStation(String lastStation) {
        this.lastStation = lastStation;
    }

    /**
     * The current-station getters return the lastStation* fields.
     */
    public String getCurrentStationCode() {
        return lastStation;
    }

    public void setLastStationName(String lastStationName) {
        this.lastStationName = lastStationName;
    }

    public String getCurrentStationName() {
        return lastStationName;
    }

    public void setLastStationHindiName(String lastStationHindiName) {
        this.lastStationHindiName = lastStationHindiName;
    }

    public String getLastStationHindiName() {
        return lastStationHindiName;
    }

    public String getCurrentStationNameHindi() {
        return lastStationHindiName;
    }

    public void setLastEvent(String lastEvent) {
        this.lastEvent = lastEvent;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    public void setLastStationTime(String lastStationTime) {
        this.lastStationTime = lastStationTime;
    }

    public String getLastStationTime() {
        return lastStationTime;
    }

    public void setNextStation(String nextStation) {
        this.nextStation = nextStation;
    }

    /**
     * nextStation and nextPttStation are separate values with separate name fields, and none of
     * their setters fills the other.
     */
    public String getNextStation() {
        return nextStation;
    }

    public void setNextPttStation(String nextPttStation) {
        this.nextPttStation = nextPttStation;
    }

    public String getNextPttStation() {
        return nextPttStation;
    }

    public void setNextStationName(String nextStationName) {
        this.nextStationName = nextStationName;
    }

    public String getNextStationName() {
        return nextStationName;
    }

    public void setNextStationHindiName(String nextStationHindiName) {
        this.nextStationHindiName = nextStationHindiName;
    }

    public String getNextStationHindiName() {
        return nextStationHindiName;
    }

    public void setNextPttStationName(String nextPttStationName) {
        this.nextPttStationName = nextPttStationName;
    }

    public String getNextPttStationName() {
        return nextPttStationName;
    }

    public void setNextPttStationHindiName(String nextPttStationHindiName) {
        this.nextPttStationHindiName = nextPttStationHindiName;
    }

    public String getNextPttStationHindiName() {
        return nextPttStationHindiName;
    }

    public String getArrivalDay() {
        return arrivalDay;
    }

    public String getDepartureDay() {
        return departureDay;
    }

    public void setDistToGo(int distToGo) {
        this.distToGo = distToGo;
    }

    public int getDistToGo() {
        return distToGo;
    }

    public void setDivertStops(ArrayList<StationRecord> divertStops) {
        this.divertStops = divertStops;
    }

    /**
     * Returns the live divertStops list, not cancelStops.
     */
    public ArrayList<StationRecord> getStops() {
        return divertStops;
    }

    /**
     * Replaces the list reference, so the caller's list becomes the one stored.
     */
    public void setCancelStops(ArrayList<StationRecord> cancelStops) {
        this.cancelStops = cancelStops;
    }
}
