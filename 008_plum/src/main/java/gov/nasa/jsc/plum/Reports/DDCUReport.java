/*
 * Writes a tab-separated text report that groups racks by the DDCU value of their location. The
 * constructor runs the whole export at once. toFile queries the distinct DDCU values, then runs a
 * parameterized query for each value to list the racks at locations carrying it.
 */
package gov.nasa.jsc.plum.Reports;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DDCUReport {

	Connection conn;
	String filename;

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
			// Locations with no DDCU give a null here and get no group, so racks at those
			// locations never appear in the report.
			if (ddcu == null) continue;
			out.write(ddcu);
			System.out.println(ddcu);
			out.write("\n");

			// Runtime is computed in the query as hours per cycle times cycles per increment; for
			// example, 2 hrs times 10 cycles gives 20 operating hours.
			PreparedStatement query = conn.prepareStatement("select acronym,"
				+ "racks.name as name,racks.power as power,racks.keepalive_power as keepalive,"
				+ "hrs_per_cycle * cycles_per_increment as runtime,"
				+ "locations.name as locname " + "from racks,locations "
				+ "where racks.location=locations.idx "
				+ "and locations.ddcu=?");
			query.setString(1, ddcu);
			ResultSet racks = query.executeQuery();

			while (racks.next()) {
				
				out.write("\t" + racks.getString("locname") + "\t");
				out.write(racks.getString("acronym") + "\t");
				out.write(racks.getString("name") + "\t");
				out.write(racks.getString("power") + "\t");
				out.write(racks.getString("keepalive") + "\t");
				out.write(racks.getString("runtime") + "\n");
				
			}
			
		}
		
		out.close();
		
	}

}
