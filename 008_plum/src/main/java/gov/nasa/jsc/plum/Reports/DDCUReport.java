package gov.nasa.jsc.plum.Reports;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Writes a tab-separated report that lists, for each distinct DDCU in locations, the racks whose
 * location uses it.
 */
public class DDCUReport {

	Connection conn;
	String filename;

	/**
	 * The file is written from the constructor. Failures are only printed, so callers cannot tell
	 * whether the report was produced.
	 */
	public DDCUReport(Connection conn, String filename) {
		this.conn = conn;
		this.filename = filename;
		
		try {
			toFile();
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}

	private void toFile() throws Exception {
		FileWriter out = new FileWriter(filename);
		
		ResultSet res = conn.createStatement().executeQuery("select distinct ddcu from locations");
		
		out.write("DDCU\tLocation\tRack Acronym\tName\tPower (kW)\tKeepalive Power (kW)\tOperating Time (hrs)\n");
		while (res.next()) {
			String ddcu = res.getString("ddcu");
			// Locations with a null DDCU are skipped, so racks at those locations never show up in
			// this report.
			if (ddcu == null) continue;
			// The DDCU goes on its own line. Each rack row below starts with a tab, which leaves
			// the DDCU column empty and puts the data under Location onward.
			out.write(ddcu);
			System.out.println(ddcu);
			out.write("\n");

			PreparedStatement query = conn.prepareStatement(new StringBuffer("select acronym,")
				.append("racks.name as name,racks.power as power,racks.keepalive_power as keepalive,")
				.append("hrs_per_cycle * cycles_per_increment as runtime,")
				.append("locations.name as locname ").append("from racks,locations ")
				.append("where racks.location=locations.idx ")
				.append("and locations.ddcu=?").toString());
			query.setString(1, ddcu);
			ResultSet racks = query.executeQuery();

			while (racks.next()) {
				
				out.write(new StringBuffer("\t")
				    .append(racks.getString("locname")).append("\t").toString());
				// A null column is written as the text "null".
				out.write(new StringBuffer(String.valueOf(racks.getString("acronym"))).append("\t").toString());
				out.write(new StringBuffer(String.valueOf(racks.getString("name"))).append("\t").toString());
				out.write(new StringBuffer(String.valueOf(racks.getString("power"))).append("\t").toString());
				out.write(new StringBuffer(String.valueOf(racks.getString("keepalive"))).append("\t").toString());
				out.write(new StringBuffer(String.valueOf(racks.getString("runtime"))).append("\n").toString());
				
			}
			
		}
		
		out.close();
		
	}

}
