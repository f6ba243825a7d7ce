/*
 * A mutable answer bean. Its String fields start as "" and its trains list starts empty, so reads
 * before the setters return no null. setTrains keeps the caller's list object, and getTrains
 * returns that same object.
 */
package cris.icms.ntes.train;

import java.util.ArrayList;

/** The TrainsAtStationJson answer: the station, the optional destination, the window and the trains due. */
public class StationInfo {
    String station = "";
    String stationName = "";
    String stationHindiName = "";
    /**
     * The toStation group stays "" unless its setters run, so an empty toStation means no
     * destination was stored.
     */
    String toStation = "";
    String toStationName = "";
    String toStationHindiName = "";
    String alertMsg = "";
    String alertMsgHindi = "";
    String nextHr = "";
    ArrayList<TrainInfo> trains = new ArrayList<TrainInfo>();

    public void setStation(String station) {
        this.station = station;
    }

    public String getStation() {
        return station;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationHindiName(String stationHindiName) {
        this.stationHindiName = stationHindiName;
    }

    public String getStationHindiName() {
        return stationHindiName;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public String getToStation() {
        return toStation;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationHindiName(String toStationHindiName) {
        this.toStationHindiName = toStationHindiName;
    }

    public String getToStationHindiName() {
        return toStationHindiName;
    }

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

    /**
     * nextHr has a setter but no getter. Only code in this package can read the field, and only
     * directly.
     */
    public void setNextHr(String nextHr) {
        this.nextHr = nextHr;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTrains.
     */
    public void setTrains(ArrayList<TrainInfo> trains) {
        this.trains = trains;
    }

    public ArrayList<TrainInfo> getTrains() {
        return trains;
    }
}
