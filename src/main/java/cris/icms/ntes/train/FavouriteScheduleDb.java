/*
 * Keeps the app's saved favourites in a local SQLite database through Android's SQLiteOpenHelper:
 * full train schedules, trains with optional journey details, and station pairs. Insert methods
 * trim their inputs and upper-case English names before writing. The list readers turn rows into
 * CancelledTrain, ScheduleInfo or StationRecord objects, often assembling display strings in Java
 * with NameFormatter.toTitleCase. Every reader except getSchedule closes the helper in its finally
 * block, so the next call reopens the database. getSchedule reads back the per-stop columns that
 * insertSchedule writes, each column returning to the setter whose getter filled it.
 */
package cris.icms.ntes.train;

import cris.icms.ntes.ima.NameFormatter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * One instance serves every table below; all reads and writes go through its getReadableDatabase
 * and getWritableDatabase calls.
 */
public class FavouriteScheduleDb extends SQLiteOpenHelper {



    public FavouriteScheduleDb(Context context) {
        // Opens the file Ntes.db at schema version 1. onUpgrade runs only when this number rises
        // above the version stored in the file, and it then discards every saved favourite.
        super(context, "Ntes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Holds one row per stop of a saved train, with the train columns repeated on every row,
        // so a 20-stop schedule stores 20 rows that share train_number. There is no key or
        // uniqueness constraint, so saving the same train twice duplicates all its rows.
        db.execSQL("create table fav_schedule " +
                "(train_number text, train_name text," +
                "train_hindi_name text," +
                "train_src text, train_src_hindi text," +
                "train_dstn text," +
                "train_dstn_hindi text," +
                "train_type text," +
                "train_type_hindi text," +
                "dor text, dor_hindi text," +
                "sr text," +
                "station_code text, station_name text," +
                "station_name_hindi text," +
                "day text, arr text," +
                "dep text," +
                "distance text, save_date text," +
                "save_date_hindi text)");

        // station_code is the only not-null column. The delete methods match to_station_code with
        // =, which never matches NULL; insertStation always writes a string there, possibly empty,
        // so those rows stay deletable.
        db.execSQL("create table fav_station " +
                "(station_code text not null, station_name text,to_station_code text,to_station_name text, station_name_hindi text,to_station_name_hindi text)");

        // Holds both plain favourites, which insertTrain writes with the three journey columns
        // left NULL, and journey entries, which insertJourneyTrain writes.
        db.execSQL("create table fav_train (train_number text, train_name text,train_hindi_name text,journey_station text, journey_date text,arr_dep_flag text)");

        db.execSQL("create table save_route (sr numeric, train_number text not null, start_date text,station_name text, station_name_hindi text)");

        db.execSQL("create table notification (id integer primary key autoincrement, title text,notice text,read integer default '0', title_hindi text,notice_hindi text)");

        Log.d("NTES_DB", "Tables Created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate rebuilds them, so an upgrade keeps no data. IF
        // EXISTS lets the drop run even when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS fav_schedule");
        db.execSQL("DROP TABLE IF EXISTS fav_station");
        db.execSQL("DROP TABLE IF EXISTS fav_train");
        db.execSQL("DROP TABLE IF EXISTS save_route");
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }

    /**
     * Builds one StationRecord per saved pair, with the English display string in stationName and
     * the Hindi one in stationCode. Example: NORTH CITY/NC to SOUTH PORT/SP gives "North City -
     * NC, South Port - SP"; with a blank destination it gives "North City - NC".
     */
    public ArrayList<StationRecord> getStationItems(){

        ArrayList<StationRecord> items = new ArrayList<>();

        try{

            // On first use this creates the file and runs onCreate.
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor rs = db.rawQuery("SELECT STATION_CODE, STATION_NAME," +
                    "TO_STATION_CODE, TO_STATION_NAME," +
                    "STATION_NAME_HINDI,TO_STATION_NAME_HINDI " +
                    " FROM FAV_STATION",null);

            if (rs.moveToFirst()) {
                do{

                    StationRecord stationItem =  new StationRecord();

                    // The destination name and code are tested separately: to_station_name (column
                    // 3) controls the ", name" part and to_station_code (column 2) controls the "
                    // - code" part, and values that are blank after trim count as missing.
                    // toTitleCase calls length() on its argument, so a NULL station_name throws,
                    // and the catch ends the read with the rows built so far.
                    stationItem.setStationName(NameFormatter.toTitleCase(rs.getString(1))+" - "+rs.getString(0)+
                            (rs.getString(3)!=null && !rs.getString(3).trim().equals("") ? ", "+NameFormatter.toTitleCase(rs.getString(3)) : "")+
                            (rs.getString(2)!=null && !rs.getString(2).trim().equals("") ? " - "+rs.getString(2) : "")
                    );

                    // In this variant station_name_hindi is title-cased and the destination's
                    // Hindi name is appended as stored, but its presence is still tested on the
                    // English to_station_name in column 3.
                    stationItem.setStationCode(NameFormatter.toTitleCase(rs.getString(4))+" - "+rs.getString(0)+
                            (rs.getString(3)!=null && !rs.getString(3).trim().equals("") ? ", "+rs.getString(5) : "")+
                            (rs.getString(2)!=null && !rs.getString(2).trim().equals("") ? " - "+rs.getString(2) : "")
                    );

                    items.add(stationItem);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            // A failure in the query or in the loop is swallowed, and the method returns whatever
            // list it has built. The finally block closes the helper's database on both paths.
            close();
        }finally {
            close();
        }

        return items;
    }


    /**
     * Returns one entry per distinct number and name combination in fav_schedule, which folds the
     * many stop rows of each saved schedule into a single item.
     */
    public ArrayList<CancelledTrain> getScheduledTrains(){

        ArrayList<CancelledTrain> items = new ArrayList<>();

        try{

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor rs = db.rawQuery("SELECT DISTINCT TRAIN_NUMBER,TRAIN_NAME,TRAIN_HINDI_NAME FROM FAV_SCHEDULE",null);

            if (rs.moveToFirst()) {
                do{

                    CancelledTrain stationItem =  new CancelledTrain();

                    stationItem.setTrainNumber(rs.getString(0));
                    stationItem.setTrainName(rs.getString(1));
                    stationItem.setTrainHindiName(rs.getString(2));

                    items.add(stationItem);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }


        return items;
    }

    /**
     * Works like getScheduledTrains but also reads the save dates. DISTINCT covers the dates as
     * well, so a train saved on two different days appears twice, once for each date.
     */
    public ArrayList<ScheduleInfo> getScheduleTrains(){

        ArrayList<ScheduleInfo> items = new ArrayList<>();

        try{

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor rs = db.rawQuery("SELECT DISTINCT TRAIN_NUMBER,TRAIN_NAME,TRAIN_HINDI_NAME,SAVE_DATE,SAVE_DATE_HINDI FROM FAV_SCHEDULE",null);

            if (rs.moveToFirst()) {
                do{

                    ScheduleInfo stationItem =  new ScheduleInfo();

                    stationItem.setTrainNumber(rs.getString(0));
                    stationItem.setTrainName(rs.getString(1));
                    stationItem.setTrainHindiName(rs.getString(2));
                    stationItem.setSavedOn(rs.getString(3));
                    stationItem.setSavedOnHindi(rs.getString(4));

                    items.add(stationItem);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }


        return items;
    }

    /**
     * Lists every train in fav_train, plain or with journey details. DISTINCT on the number and
     * both names folds a train's several journey rows into one entry.
     */
    public ArrayList<CancelledTrain> getTrainList(){

        ArrayList<CancelledTrain> allTrains = new ArrayList<>();

        try{
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor rs = db.rawQuery("SELECT DISTINCT train_number,train_name,train_hindi_name  FROM fav_train",null);

            if (rs.moveToFirst()) {
                do{

                    CancelledTrain saveTrain = new CancelledTrain();
                    saveTrain.setTrainNumber(rs.getString(0));
                    saveTrain.setTrainName(rs.getString(1));
                    saveTrain.setTrainHindiName(rs.getString(2));
                    allTrains.add(saveTrain);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return allTrains;
    }

    public ArrayList<CancelledTrain> getJourneyTrainList(){

        ArrayList<CancelledTrain> allTrains = new ArrayList<>();

        try{
            SQLiteDatabase db = this.getReadableDatabase();

            // In SQL, NULL != '' is not true. Rows from insertTrain, with NULL journey columns,
            // are therefore excluded, and so are rows blanked by clearJourneyFields. Only rows
            // with a non-empty station and date remain.
            Cursor rs = db.rawQuery("select distinct train_number,train_name," +
                    "train_hindi_name, journey_station, journey_date, arr_dep_flag " +
                    " from fav_train where journey_station != '' and journey_date != '' ",null);

            if (rs.moveToFirst()) {
                do{

                    CancelledTrain saveTrain = new CancelledTrain();
                    saveTrain.setTrainNumber(rs.getString(0));
                    saveTrain.setTrainName(rs.getString(1));
                    saveTrain.setTrainHindiName(rs.getString(2));
                    saveTrain.setJourneyStation(rs.getString(3));
                    saveTrain.setJourneyDate(rs.getString(4));
                    saveTrain.setArrDepFlag(rs.getString(5));

                    allTrains.add(saveTrain);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return allTrains;
    }
    /**
     * This function will take information of schedule
     * and saves in to Ntes Data Base
     * @param trainNumber String
     * @param trainName String
     * @param trainHindiName String
     * @param trainSrc String
     * @param trainSrcHindi String
     * @param trainDstn String
     * @param trainDstnHindi String
     * @param trainType String
     * @param trainTypeHindi String
     * @param dor String
     * @param dorHindi String
     * @param scheduleList ArrayList<StationRecord>
     * @return boolean
     */
    public boolean insertSchedule(
            String trainNumber,
            String trainName,
            String trainHindiName,
            String trainSrc,
            String trainSrcHindi,
            String trainDstn,
            String trainDstnHindi,
            String trainType,
            String trainTypeHindi,
            String dor,
            String dorHindi,
            ArrayList<StationRecord> scheduleList
    ) {

        //Hindi Datetime
        Locale locale_hindi = new Locale("hi");
        // The pattern dd-MMMM gives the day and the full month name, for example 05-March in
        // English; the Hindi locale renders the month name in Hindi. Both strings are stamped on
        // every row written by this call.
        SimpleDateFormat sdf_hindi = new SimpleDateFormat("dd-MMMM", locale_hindi);
        String strDate_hindi = sdf_hindi.format(Calendar.getInstance().getTime());

        //English DateTime
        Locale locale = new Locale("en");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM", locale);
        String strDate_english = sdf.format(Calendar.getInstance().getTime());

        // One writable handle is reused for every stop insert, and the helper is not closed
        // afterwards.
        SQLiteDatabase db = this.getWritableDatabase();

        // Each stop becomes one row that repeats all the train columns. An empty list writes
        // nothing and the method still returns true. Every String argument must be non-null,
        // because each one is trimmed.
        for(int i=0;i<scheduleList.size();i++){
            StationRecord scheduleStop = scheduleList.get(i);

            ContentValues contentValues = new ContentValues();
            contentValues.put("train_number", trainNumber.trim());
            contentValues.put("train_name", trainName.toUpperCase().trim());
            contentValues.put("train_hindi_name", trainHindiName.trim());
            contentValues.put("train_src", trainSrc.trim());
            contentValues.put("train_src_hindi", trainSrcHindi.trim());
            contentValues.put("train_dstn", trainDstn.trim());
            contentValues.put("train_dstn_hindi", trainDstnHindi.trim());
            contentValues.put("train_type", trainType.trim());
            contentValues.put("train_type_hindi", trainTypeHindi.trim());
            contentValues.put("dor", dor.trim());
            contentValues.put("dor_hindi", dorHindi.trim());
            // Each stop getter is stored under the column shown here. getSchedule reads each
            // column back into the setter that matches the getter used here, so a StationRecord
            // comes back field for field, apart from trimming.
            contentValues.put("sr", scheduleStop.getDeparture().trim());
            contentValues.put("station_code", scheduleStop.getSequence().trim());
            contentValues.put("station_name", scheduleStop.getStationName().trim());
            contentValues.put("station_name_hindi", scheduleStop.getStationCode().trim());
            contentValues.put("day", scheduleStop.getHaltTime().trim());
            contentValues.put("arr", scheduleStop.getDay().trim());
            contentValues.put("dep", scheduleStop.getStationNameHindi().trim());
            // distance is the only stop value stored without trim, so it can also be written as
            // NULL.
            contentValues.put("distance", scheduleStop.getDateText());
            contentValues.put("save_date", strDate_english);
            contentValues.put("save_date_hindi", strDate_hindi);

            // insert returns -1 on failure, but that result is not checked, so the method reports
            // true regardless.
            db.insert("fav_schedule", null, contentValues);
        }

        return true;
    }

    /**
     * Adds a plain favourite with no journey columns. There is no check for an existing row, so
     * two calls for the same train give two rows, which the DISTINCT readers then fold together.
     */
    public boolean insertTrain(
            String trainNumber,
            String trainName,
            String trainHindiName
    ) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("train_number", trainNumber.trim());
        // Upper-casing the English name keeps one train from splitting into two DISTINCT entries
        // when callers pass different casing.
        contentValues.put("train_name", trainName.toUpperCase().trim());
        contentValues.put("train_hindi_name", trainHindiName.trim());

        db.insert("fav_train", null, contentValues);

        return true;
    }

    /**
     * Writes a fav_train row with the journey station, journey date and arr_dep_flag filled in.
     * These are the rows that getJourneyTrainList returns and findJourneyTrains matches.
     */
    public boolean insertJourneyTrain(
            String trainNumber,
            String trainName,
            String trainHindiName,
            String journeyStation,
            String journeyDate,
            String arrDepFlag
    ) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("train_number", trainNumber.trim());
        contentValues.put("train_name", trainName.toUpperCase().trim());
        contentValues.put("train_hindi_name", trainHindiName.trim());
        contentValues.put("journey_station", journeyStation.trim());
        contentValues.put("journey_date", journeyDate.trim());
        contentValues.put("arr_dep_flag", arrDepFlag.trim());

        db.insert("fav_train", null, contentValues);

        return true;
    }


    /**
     * Both English names are upper-cased here and title-cased again when getStationItems or
     * getStationList displays them. A missing destination should be passed as an empty string; it
     * stays empty after trim and the delete methods can then match it.
     */
    public boolean insertStation(
            String stationCode,
            String stationName,
            String stationNameHindi,
            String toStationCode,
            String toStationName,
            String toStationNameHindi
    ) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("station_code", stationCode.trim());
        contentValues.put("station_name", stationName.toUpperCase().trim());
        contentValues.put("station_name_hindi", stationNameHindi.trim());
        contentValues.put("to_station_code", toStationCode.trim());
        contentValues.put("to_station_name", toStationName.toUpperCase().trim());
        contentValues.put("to_station_name_hindi", toStationNameHindi.trim());

        db.insert("fav_station", null, contentValues);

        return true;
    }


    /**
     * Removes every fav_train row with this number, plain and journey rows alike, and returns the
     * number of rows deleted, 0 when none matched. Unlike deleteTrainNumbers, it does not trim the
     * number.
     */
    public Integer deleteTrain(String trainNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("fav_train",
                "train_number = ? ",
                new String[]{trainNumber});
    }

    /**
     * Blanks the journey columns instead of deleting the row, so the train stays in getTrainList
     * but drops out of getJourneyTrainList. All three values must match exactly, and the return
     * value is the count of rows updated.
     */
    public Integer clearJourneyFields(String trainNumber, String journeyStation, String journeyDate) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("journey_station", "");
        contentValues.put("journey_date", "");
        contentValues.put("arr_dep_flag", "");

        return db.update("fav_train",
                contentValues,
                "train_number = ?  and journey_station = ? and " +
                        "journey_date = ? ",
                new String[]{trainNumber, journeyStation, journeyDate});
    }

    /**
     * Removes all the stop rows of one saved schedule in a single statement.
     */
    public Integer deleteSchedule(String trainNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("fav_schedule",
                "train_number = ? ",
                new String[]{trainNumber});
    }

    /**
     * Deletes fav_schedule rows, not fav_train rows, for each trimmed number and sums the counts.
     * For example, three trains whose schedules hold 10, 12 and 0 stops return 22.
     */
    public Integer deleteTrains(ArrayList<String> trainNumbers) {

        int count=0;

        SQLiteDatabase db = this.getWritableDatabase();
        for(int i=0;i<trainNumbers.size();i++){
            String trainNo = trainNumbers.get(i);
            count+=db.delete("fav_schedule",
                    "train_number = ? ",
                    new String[]{trainNo.trim()});
        }
        return count;

    }

    /**
     * Runs the same loop against fav_train. A number that appears twice in the list is harmless,
     * because the second delete finds no rows.
     */
    public Integer deleteTrainNumbers(ArrayList<String> trainNumbers) {

        int count=0;

        SQLiteDatabase db = this.getWritableDatabase();
        for(int i=0;i<trainNumbers.size();i++){
            String trainNo = trainNumbers.get(i);
            count+=db.delete("fav_train",
                    "train_number = ? ",
                    new String[]{trainNo.trim()});
        }
        return count;

    }

    /**
     * Both codes are trimmed before matching, so stray spaces from display text do not stop a
     * match.
     */
    public Integer deleteStation(String stationCode, String toStationCode) {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("fav_station",
                "station_code = ? and to_station_code = ? ",
                new String[]{stationCode.trim(), toStationCode.trim()});
    }

    public Integer deleteStations(ArrayList<StationRecord> scheduleStopList) {

        int deleteCount=0;

        SQLiteDatabase db = this.getWritableDatabase();

        for(int i=0;i<scheduleStopList.size();i++){

            StationRecord scheduleStop = scheduleStopList.get(i);
            // Station codes sit on the second line of the display texts
            String stationCode = scheduleStop.getStationName().split("\n")[1].trim();
            // The code starts empty, so a pair saved without a destination, stored with an empty
            // to_station_code, still matches.
            String toStationCode = "";
            if(scheduleStop.getArrival() != null && !scheduleStop.getArrival().equals("")){
                // An arrival text with no second line also leaves the code empty.
                if(scheduleStop.getArrival().split("\n").length > 1)
                toStationCode = scheduleStop.getArrival().split("\n")[1].trim();
            }

            deleteCount += db.delete("fav_station",
                "station_code = ? " +
                        " and " +
                        "to_station_code= ?",
                new String[]{stationCode,toStationCode});
        }

        return deleteCount;
    }



    /**
     * Runs the same query as getTrainList, so the two methods return identical lists.
     */
    public ArrayList<CancelledTrain> getFavoriteTrains(){

        ArrayList<CancelledTrain> allTrains = new ArrayList<>();

        try{
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor rs = db.rawQuery("select distinct train_number,train_name,train_hindi_name  from fav_train",null);
            if (rs.moveToFirst()) {
                do{

                    CancelledTrain saveTrain = new CancelledTrain();
                    saveTrain.setTrainNumber(rs.getString(0));
                    saveTrain.setTrainName(rs.getString(1));
                    saveTrain.setTrainHindiName(rs.getString(2));

                    allTrains.add(saveTrain);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return allTrains;
    }

    /**
     * Builds the same English and Hindi display strings as getStationItems, but places them in a
     * CancelledTrain's name and Hindi name fields.
     */
    public ArrayList<CancelledTrain> getStationList(){

        ArrayList<CancelledTrain> allStations = new ArrayList<>();

        try{
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor rs = db.rawQuery(
                    "SELECT " +
                            "STATION_CODE, " +
                            "STATION_NAME, " +
                            "TO_STATION_CODE, " +
                            "TO_STATION_NAME," +
                            "STATION_NAME_HINDI," +
                            "TO_STATION_NAME_HINDI" +
                            " FROM " +
                            "FAV_STATION",null);

            if (rs.moveToFirst()) {
                do{

                    CancelledTrain saveTrain = new CancelledTrain();
                    saveTrain.setTrainName(
                            NameFormatter.toTitleCase(rs.getString(1))+
                                    " - "+
                                    rs.getString(0)+
                                    (rs.getString(3)!=null && !rs.getString(3).trim().equals("") ? ", "+NameFormatter.toTitleCase(rs.getString(3)) : "")+
                                    (rs.getString(2)!=null && !rs.getString(2).trim().equals("") ? " - "+rs.getString(2) : "")
                    );
                    saveTrain.setTrainHindiName(
                            NameFormatter.toTitleCase(rs.getString(4))+
                                    " - "+
                                    rs.getString(0)+
                                    (rs.getString(3)!=null && !rs.getString(3).trim().equals("") ? ", "+rs.getString(5) : "")+
                                    (rs.getString(2)!=null && !rs.getString(2).trim().equals("") ? " - "+rs.getString(2) : "")
                    );

                    allStations.add(saveTrain);

                }while (rs.moveToNext());
            }

            rs.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return allStations;
    }

    /**
     * Returns "number- name" for each fav_train row with exactly this number. There is no
     * DISTINCT, so a train with two journey rows gives two entries; an empty list means nothing is
     * saved under that number.
     */
    public ArrayList<String> findTrainNames(String trainNo) {

        ArrayList<String> array_list = new ArrayList<>();

        String query = "SELECT TRAIN_NUMBER,TRAIN_NAME FROM FAV_TRAIN " +
                "WHERE TRAIN_NUMBER=?";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( query, new String[]{trainNo} );

            if (res.moveToFirst()) {
                do{
                    array_list.add(res.getString(0)+"- "+res.getString(1));
                }while (res.moveToNext());
            }

            res.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return array_list;
    }

    /**
     * Returns "FROM - TO" code strings for saved pairs that equal both arguments. Unlike
     * deleteStation, this method does not trim the bound values.
     */
    public ArrayList<String> findStationPairs(String src, String dstn) {

        ArrayList<String> array_list = new ArrayList<>();

       String query = "SELECT " +
                "STATION_CODE, " +
                "STATION_NAME, " +
                "TO_STATION_CODE, " +
                "TO_STATION_NAME" +
                " FROM FAV_STATION " +
               "WHERE STATION_CODE=? " +
               "AND TO_STATION_CODE=?";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( query, new String[]{src, dstn} );

            if (res.moveToFirst()) {
                do{
                    array_list.add(res.getString(0)+" - "+(res.getString(2) != null ? res.getString(2) : ""));
                }while (res.moveToNext());
            }

            res.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return array_list;
    }

    /**
     * Returns one entry per fav_train row that matches the train, journey station and journey date
     * exactly, in the same "number- name" form as findTrainNames.
     */
    public ArrayList<String> findJourneyTrains(String trainNo, String jrnyStn, String jrnyDt) {

        ArrayList<String> array_list = new ArrayList<>();

        String query = "SELECT train_number,train_name FROM fav_train " +
                "WHERE train_number=? AND journey_station =? AND journey_date = ?";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( query, new String[]{trainNo, jrnyStn, jrnyDt} );

            if (res.moveToFirst()) {
                do{
                    array_list.add(res.getString(0)+"- "+res.getString(1));
                }while (res.moveToNext());
            }

            res.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }

        return array_list;
    }

    /**
     * Returns one entry per stop row, since there is no DISTINCT, so a saved 20-stop schedule
     * yields 20 identical strings. The size is greater than zero only when a schedule is saved.
     */
    public ArrayList<String> findScheduleTrainNames(String trainNo) {

        ArrayList<String> array_list = new ArrayList<>();

        String query = "SELECT TRAIN_NUMBER,TRAIN_NAME FROM FAV_SCHEDULE " +
                "WHERE TRAIN_NUMBER=?";

        try{
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor res =  db.rawQuery( query, new String[]{trainNo} );

            if (res.moveToFirst()) {
                do{
                    array_list.add(res.getString(0)+ "- "+res.getString(1));
                }while (res.moveToNext());
            }
            res.close();

        }catch (Exception e){
            close();
        }finally {
            close();
        }
        return array_list;
    }

    /**
     * Rebuilds a ScheduleInfo for one saved train from its fav_schedule rows. Unlike the other
     * readers, it has no try block and does not close the helper, so query errors reach the
     * caller.
     */
    public ScheduleInfo getSchedule(String trainNo){

        ScheduleInfo trainDetails = new ScheduleInfo();
        ArrayList<StationRecord> scheduleList = new ArrayList<>();

        String query = "SELECT " +
                "TRAIN_NUMBER," +
                "TRAIN_NAME," +
                "TRAIN_HINDI_NAME," +
                "TRAIN_SRC," +
                "TRAIN_SRC_HINDI," +
                "TRAIN_DSTN," +
                "TRAIN_DSTN_HINDI," +
                "TRAIN_TYPE," +
                "TRAIN_TYPE_HINDI," +
                "DOR," +
                "DOR_HINDI," +
                "SR," +
                "STATION_CODE," +
                "STATION_NAME," +
                "STATION_NAME_HINDI," +
                "DAY," +
                "ARR," +
                "DEP," +
                "DISTANCE," +
                "SAVE_DATE," +
                "SAVE_DATE_HINDI " +
                "FROM FAV_SCHEDULE " +
                "WHERE TRAIN_NUMBER=?";

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null trainNo into the text "null", which matches only a row
        // stored with that literal number.
        Cursor res =  db.rawQuery( query, new String[]{String.valueOf(trainNo)} );

        // This flag marks only whether the first row has been read; it never goes above 1.
        int count = 0;

        // When no rows match, the result has no train details set and an empty stop list.
        if (res.moveToFirst()) {
            do{

                // Train details are taken from the first row only
                if(count == 0){
                    trainDetails.setTrainNumber(res.getString(0));
                    trainDetails.setTrainName(res.getString(1));
                    trainDetails.setTrainHindiName(res.getString(2));
                    trainDetails.setSource(res.getString(3));
                    trainDetails.setSourceNameHindi(res.getString(4));
                    trainDetails.setDestination(res.getString(5));
                    trainDetails.setDestinationNameHindi(res.getString(6));
                    trainDetails.setTrainType(res.getString(7));
                    trainDetails.setTrainTypeDesc(res.getString(8));
                    trainDetails.setDaysOfRun(res.getString(9));
                    trainDetails.setDaysText(res.getString(10));
                    // Columns 19 and 20 hold the save dates and come after the per-stop columns 11
                    // to 18.
                    trainDetails.setSavedOn(res.getString(19));
                    trainDetails.setSavedOnHindi(res.getString(20));

                    count++;
                }

                StationRecord scheduleStop = new StationRecord();

                // These column-to-setter pairs mirror the column-to-getter pairs in
                // insertSchedule, so each StationRecord field is restored. There is no ORDER BY,
                // so stops come back in SQLite's scan order.
                scheduleStop.setDeparture(res.getString(11));
                scheduleStop.setSequence(res.getString(12));
                scheduleStop.setStationName(res.getString(13));
                scheduleStop.setStationCode(res.getString(14));
                scheduleStop.setHaltTime(res.getString(15));
                scheduleStop.setDay(res.getString(16));
                scheduleStop.setStationNameHindi(res.getString(17));
                scheduleStop.setDateText(res.getString(18));

                scheduleList.add(scheduleStop);

            }while (res.moveToNext());
        }

        res.close();

        // The stop list is attached only after the loop ends, so the caller gets the whole
        // schedule at once.
        trainDetails.setStops(scheduleList);

        return trainDetails;
    }




}
