/*
 * Groups CancelledTrain entries under a code and a name. setTrains stores the given list reference
 * without copying it, and getTrains returns that same list.
 */
package cris.icms.ntes.train;

import java.util.List;

public class TrainGroup {

    String code;
    String name;
    List<CancelledTrain> trains;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrains(List<CancelledTrain> trains) {
        this.trains = trains;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CancelledTrain> getTrains() {
        return trains;
    }
}
