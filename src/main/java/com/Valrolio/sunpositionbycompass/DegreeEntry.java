/*
 * Plain holder for one row to insert, with the degree, date and time as strings, read by
 * DegreeDatabase.insertRow. A field that is never set stays null and is passed on as null.
 */
package com.Valrolio.sunpositionbycompass;

public class DegreeEntry {
    private String deg;
    private String date;
    private String time;

    public String getDate() {
            return date;
    }

	public void setDate(String date) {
	            this.date = date;
	}
	
    public String getDeg() {
            return deg;
    }
    
	public void setDeg(String deg) {
	            this.deg = deg;
	}	
	
    public String getTime() {
            return time;
    }

	public void setTime(String time) {
	            this.time = time;
    }
}
