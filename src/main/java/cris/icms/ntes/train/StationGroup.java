/*
 * Holds one station's code, name and date together with a list of StationRecord entries. setTrains
 * keeps the caller's list itself, so later changes to that list show through getTrains.
 */
package cris.icms.ntes.train;

import java.util.List;

public class StationGroup {

    String code;
    String name;
    String date;
    List<StationRecord> trains;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrains(List<StationRecord> trains) {
        this.trains = trains;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<StationRecord> getTrains() {
        return trains;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
