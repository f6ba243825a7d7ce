/*
 * Carries the data for one station stop as plain strings, each field paired with a getter and
 * setter. Nothing is parsed or checked, so callers own every format. Implementing Serializable
 * lets whole records, or lists of them, pass through Java object serialization; every field is a
 * String, which serializes as it is.
 */
package cris.icms.ntes.train;

import java.io.Serializable;

public class StationRecord implements Serializable {
    /**
     * sequence is text, so ordering records by it compares characters, and "10" sorts before "9".
     */
    String sequence;
    String stationName;
    String stationCode;
    String arrival;
    String departure;
    String day;
    String distance;
    String stationNameHindi;
    String platform;
    String haltTime;
    String status;
    /**
     * These fields hold display text only. No getter here derives its value from another field.
     */
    String dateText;
    String elapsedTime;
    String notes;

    /**
     * The constructor is package-private, so only code in this package can create records. Every
     * field starts null until its setter runs.
     */
    StationRecord() {
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStationNameHindi() {
        return stationNameHindi;
    }

    public void setStationNameHindi(String stationNameHindi) {
        this.stationNameHindi = stationNameHindi;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getHaltTime() {
        return haltTime;
    }

    public void setHaltTime(String haltTime) {
        this.haltTime = haltTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
