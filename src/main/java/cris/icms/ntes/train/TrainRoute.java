/*
 * Holds one train's route: number, source, destination, travel and start dates, and a list of
 * stops typed as CancelledTrain. Start date, stops, source and destination can be read back, but
 * train number and travel date have setters only.
 */
package cris.icms.ntes.train;

import java.util.ArrayList;

public class TrainRoute {

	String trainNumber;
	String source, destination, travelDate, startDate;
	ArrayList<CancelledTrain> stops;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getStops.
	 */
	public void setStops(ArrayList<CancelledTrain> stops) {
		this.stops = stops;
	}
 
	public ArrayList<CancelledTrain> getStops() {
		return stops;
	}

	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

}
