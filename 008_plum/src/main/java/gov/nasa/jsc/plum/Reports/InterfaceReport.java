/*
 * Writes an HTML page that, for each rack, compares the interfaces the payload requires with those
 * its location offers, and flags any gaps. initArrays fills three parallel arrays. At each index,
 * toFile reads the rack's boolean flag from the racks column named in ifrack and the location's
 * flag from the locations column named in ifloc.
 */
package gov.nasa.jsc.plum.Reports;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;

public class InterfaceReport {
	
	private Connection conn;
	private String filename;
	private String[] iflabels;
	private String[] ifrack;
	private String[] ifloc;
	
	public InterfaceReport(Connection conn, String filename) {
		this.conn = conn;
		this.filename = filename;
		initArrays();
		
		try {
			toFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initArrays() {
		// The arrays are sized 9 and filled through n++, so adding an interface means raising this
		// size as well as adding a new label, rack column and location column.
		iflabels = new String[9];
		ifrack = new String[9];
		ifloc = new String[9];
		int n = 0;
		
		iflabels[n] = "Low Temp Loop";
		ifrack[n] = "interface_LTL";
		ifloc[n++] = "LTL";

		iflabels[n] = "Moderate Temp Loop";
		ifrack[n] = "interface_MTL";
		ifloc[n++] = "MTL";

		iflabels[n] = "ARIS";
		ifrack[n] = "interface_ARIS";
		ifloc[n++] = "ARIS";
		
		iflabels[n] = "Vacuum-R";
		ifrack[n] = "interface_VacuumR";
		ifloc[n++] = "VacuumR";
		
		iflabels[n] = "Vacuum-E";
		ifrack[n] = "interface_VacuumE";
		ifloc[n++] = "VacuumE";
		
		iflabels[n] = "Gaseous Helium (He)";
		ifrack[n] = "interface_He";
		ifloc[n++] = "He";
		
		iflabels[n] = "Gaseous Nitrogen (GN2)";
		ifrack[n] = "interface_N2";
		ifloc[n++] = "N2";
		
		iflabels[n] = "Gaseous Carbon Dioxide (CO2)";
		ifrack[n] = "interface_CO2";
		ifloc[n++] = "CO2";
		
		iflabels[n] = "Gaseous Argon (Ar)";
		ifrack[n] = "interface_Ar";
		ifloc[n++] = "Ar";
		
	}
	
	private void toFile() throws Exception {

		FileWriter out = new FileWriter(filename);
		out.write("<html><head><title>Interface Report</title></head>");
		out.write("<body>\n");
		out.write("<center><h1>Interface Report</h2></center>\n");
	
		ResultSet res = conn.createStatement().executeQuery(
			"select * from racks");

		while (res.next()) {
			// The location is fetched for each rack by its idx, on a second statement, while the
			// outer rack cursor is still open.
			ResultSet loc = conn.createStatement().executeQuery(
				"select * from locations where idx=" + res.getInt("location"));
			loc.next();

			out.write("<hr>\n");

			out.write("Payload: " + res.getString("acronym") + "<br>\n");
			out.write("Location: " + loc.getString("name") + "<br>\n");
			
			out.write("<table>\n");
			out.write("<tr><td></td><td>Required by payload:</td>"
				+ "<td>Available at location:</td><td></td></tr>\n");

			for (int n = 0; n != iflabels.length; n++) {
				// getBoolean returns false for a SQL NULL, so an unset flag reads as neither
				// required nor available.
				boolean r = res.getBoolean(ifrack[n]);
				boolean l = loc.getBoolean(ifloc[n]);
				
				out.write("<tr><td>" + iflabels[n] + "</td><td>");
				if (r) out.write("X");
				out.write("</td><td>");
				if (l) out.write("X");
				out.write("</td><td>");

				// A warning is written only when an interface is required and absent; an interface
				// that is available but not required gets an empty cell.
				if (r && !l) out.write("<b>Warning! Required interface is not available.</b>");

				out.write("</td></tr>\n");
			}
			
			out.write("</table>\n");

		}

		out.write("</body></html>");
		out.close();
	}


}
