/*
 * A mutable schedule bean. Its String fields start as "" and its three lists start empty, so reads
 * before any setter return no null. Many fields have alias accessors that share one field: the two
 * alert setters both fill alertMsg and alertMessage, and the Hindi train name has two setters and
 * three getters. List setters keep the caller's list object, and list getters return that same
 * object, so changes made through either side show in the other. Nothing ties stations,
 * arrDepFlags and stops together.
 */
package cris.icms.ntes.train;

import java.util.ArrayList;

/**
 * A train's schedule: the short GetScheduleJson answer (name and station list), the full schedule
 * with its stops, or a schedule saved for offline use.
 */
public class ScheduleInfo {
    String alertMsg = "";
    /**
     * alertMsg and alertMessage are separate fields that both setters always write together. The
     * two getters agree unless something in this package assigns one of the fields directly.
     */
    String alertMessage = "";
    String alertMsgHindi = "";
    /**
     * stations and arrDepFlags are independent lists. Nothing checks that they have the same
     * length, so code pairing a station with its flag by index must keep them aligned itself.
     */
    ArrayList<String> stations = new ArrayList<String>();
    ArrayList<Boolean> arrDepFlags = new ArrayList<Boolean>();
    String trainNumber = "";
    String trainName = "";
    String trainHindiName = "";
    String source = "";
    String sourceName = "";
    String sourceNameHindi = "";
    String destination = "";
    String destinationName = "";
    String destinationNameHindi = "";
    String trainType = "";
    String trainTypeDesc = "";
    String daysOfRun = "";
    String daysText = "";
    String savedOn = "";
    String savedOnHindi = "";
    /**
     * stops starts as an empty list, so iterating it on an unsaved schedule does nothing.
     */
    ArrayList<StationRecord> stops = new ArrayList<StationRecord>();

    /**
     * Writes both alert fields, exactly as setAlertMessage does, so either getter sees the value.
     */
    public void setAlertMsg(String value) {
        this.alertMsg = value;
        this.alertMessage = value;
    }

    public void setAlertMessage(String value) {
        this.alertMsg = value;
        this.alertMessage = value;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMsgHindi(String alertMsgHindi) {
        this.alertMsgHindi = alertMsgHindi;
    }

    public void setAlertMessageHindi(String value) {
        this.alertMsgHindi = value;
    }

    public String getAlertMsgHindi() {
        return alertMsgHindi;
    }

    public String getAlertMessageHindi() {
        return alertMsgHindi;
    }

    /**
     * Stores the caller's list itself, not a copy, and getStations returns that same object.
     */
    public void setStations(ArrayList<String> stations) {
        this.stations = stations;
    }

    public ArrayList<String> getStations() {
        return stations;
    }

    public void setArrDepFlags(ArrayList<Boolean> arrDepFlags) {
        this.arrDepFlags = arrDepFlags;
    }

    public ArrayList<Boolean> getArrDepFlags() {
        return arrDepFlags;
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

    public String getName() {
        return trainName;
    }

    public void setTrainHindiName(String trainHindiName) {
        this.trainHindiName = trainHindiName;
    }

    /**
     * Alias of setTrainHindiName. getTrainHindiName, getTrainNameHindi and getHindiName all read
     * the value back.
     */
    public void setTrainNameHindi(String value) {
        this.trainHindiName = value;
    }

    public String getTrainHindiName() {
        return trainHindiName;
    }

    public String getTrainNameHindi() {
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

    public void setSourceNameHindi(String sourceNameHindi) {
        this.sourceNameHindi = sourceNameHindi;
    }

    public String getSourceNameHindi() {
        return sourceNameHindi;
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

    public void setDestinationNameHindi(String destinationNameHindi) {
        this.destinationNameHindi = destinationNameHindi;
    }

    public String getDestinationNameHindi() {
        return destinationNameHindi;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainTypeDesc(String trainTypeDesc) {
        this.trainTypeDesc = trainTypeDesc;
    }

    public String getTrainTypeDesc() {
        return trainTypeDesc;
    }

    /**
     * Returns trainTypeDesc, the same value as getTrainTypeDesc, not trainType.
     */
    public String getTrainTypeName() {
        return trainTypeDesc;
    }

    public void setDaysOfRun(String daysOfRun) {
        this.daysOfRun = daysOfRun;
    }

    public String getDaysOfRun() {
        return daysOfRun;
    }

    public void setDaysText(String daysText) {
        this.daysText = daysText;
    }

    public String getDaysText() {
        return daysText;
    }

    public void setSavedOn(String savedOn) {
        this.savedOn = savedOn;
    }

    public String getSavedOn() {
        return savedOn;
    }

    public void setSavedOnHindi(String savedOnHindi) {
        this.savedOnHindi = savedOnHindi;
    }

    public String getSavedOnHindi() {
        return savedOnHindi;
    }

    /**
     * Alias of getSavedOnHindi over the same field.
     */
    public String getHindiSavedOn() {
        return savedOnHindi;
    }

    /**
     * Keeps the caller's list object, so later edits to that list change this schedule's stops.
     */
    public void setStops(ArrayList<StationRecord> stops) {
        this.stops = stops;
    }

    public ArrayList<StationRecord> getStops() {
        return stops;
    }
}
