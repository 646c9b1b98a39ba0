/*
 * Builds an HTML table that compares a fixed set of eight EXPRESS racks side by side, with one
 * column pair per rack. toFile first fetches each rack's row joined with its location name and
 * keeps all eight result sets open. It then walks them once per table row, so every cursor must
 * stay on its row until the table is done. The three parallel arrays set by initArrays decide
 * which rows appear below the four header rows.
 */
package gov.nasa.jsc.plum.Reports;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

public class ExpressReport {

	Connection conn;
	String filename;
	String[] labels;
	String[] fields;
	String[] comments;
	String[] racknames;

	public ExpressReport(Connection conn, String filename) {
		this.conn = conn;
		this.filename = filename;
		initArrays();
		try {
			toFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * toFile reads labels, fields and comments together by index n, so all three must keep the
	 * same length (29 now) and the same order; an entry added to one needs matching entries in the
	 * other two.
	 */
	private void initArrays() {
		labels = new String[]{
			"Experiment Runs/Increment",
			"Time/run (hrs)",
			"Upmass resupply (kg)",
			"Middeck resupply (MLEs)",
			"Stowage (MLEs)",
			"Power (kW)",
			"Keep-alive power (kW)",
			"Training (hrs)",
			"Crewtime (hrs)",
			"MTL flow(lbs/hr)",
			"MTL flow/keep-alive mode (lbs/hr)",
			"Vid. uplink duration (hrs)",
			"Vid. downlink duration (hrs)",
			"Vid. Data rate (Mbps)",
			"Uplink. data rate (Mbps)",
			"Peak uplink rate (Mbps)",
			"Peak uplink duration (hrs)",
			"Nom. 1553 rate (Mbps)",
			"Nom. Ethernet rate (Mbps)",
			"Nom. HRL rate (Mbps)",
			"Nom. Downlink rate w/o video (Mbps)",
			"Peak downlink rate (Mbps)",
			"Peak downlink duration (hrs)",
			"Peak 1553 rate (Mbps)",
			"Peak 1553 duration (hrs)",
			"Peak Ethernet rate (Mbps)",
			"Peak Ethernet duration (hrs)",
			"Peak HRL rate (Mbps)",
			"Peak HRL duration (hrs)"
		};

		fields = new String[]{
			"cycles_per_increment",
			"hrs_per_cycle",
			"upmass_resupply",
			"mid_resupply",
			"stowage",
			"power",
			"keepalive_power",
			"crew_training",
			"crew_time",
			"MTL_flow",
			"MTL_flow_keepalive",
			"video_uplink",
			"video_downlink",
			"video_rate",
			"nominal_uplink",
			"peak_uplink",
			"peak_uplink_duration",
			"nominal_1553",
			"nominal_ethernet",
			"nominal_HRL",
			"nominal_downlink",
			"peak_downlink",
			"peak_downlink_duration",
			"peak_1553",
			"peak_1553_duration",
			"peak_ethernet",
			"peak_ethernet_duration",
			"peak_HRL",
			"peak_HRL_duration",
		};

		// An empty string means the row has no comment, and toFile renders it as an empty cell; a
		// non-empty entry is the name of a racks column that holds the comment text.
		comments = new String[]{
			"runtime_comment",
			"",
			"",
			"middecks_comment",
			"stowage_comment",
			"","",
			"",
			"crewtime_comment",
			"","","","","","","","","","","","","","","","","","","",""
		};

		// These acronyms are matched exactly against racks.acronym, and their order here is the
		// left-to-right column order of the table.
		racknames = new String[]{"EXP 1", "EXP 2A", "EXP 3A", "EXP 4", "EXP 5", "EXP 6", "EXP 7A", "EXP 8A"};

	}
	
	private void toFile() throws Exception {
		
		// read rackinfo into a vector of result sets
		Vector expressracks = new Vector();
		for (int n = 0; n != racknames.length; n++) {
			ResultSet res = conn.createStatement().executeQuery(
				"select racks.*,locations.name as locname "
				+ "from racks,locations "
				+ "where racks.location=locations.idx "
				+ "and racks.acronym=\"" + racknames[n] + "\"");
			// Only the first matching row for each acronym is used.
			res.next();
			expressracks.add(res);
		}

		// print table
		FileWriter out = new FileWriter(filename);
		out.write("<html>\n<head><title>EXPRESS Table</title></head>\n<body>\n\n");
		out.write("<table>\n");
		out.write("<tr>\n");
		out.write("\t<td></td>\n");
		// Each header row gives every rack two columns through colspan=2, matching the value cell
		// and comment cell written for each rack in the data rows.
		for (Iterator i = expressracks.iterator(); i.hasNext();) {
			ResultSet res = (ResultSet) i.next();
			out.write("\t<td colspan=2>" + res.getString("acronym") + "</td>\n");
		}
		out.write("</tr>\n");

		out.write("<tr>\n");
		out.write("\t<td></td>\n");
		for (Iterator i = expressracks.iterator(); i.hasNext();) {
			ResultSet res = (ResultSet) i.next();
			out.write("\t<td colspan=2>" + res.getString("express_comment") + "</td>\n");
		}
		out.write("</tr>\n");

		out.write("<tr>\n");
		out.write("\t<td>Location</td>\n");
		for (Iterator i = expressracks.iterator(); i.hasNext();) {
			ResultSet res = (ResultSet) i.next();
			out.write("\t<td colspan=2>" + res.getString("locname") + "</td>\n");
		}
		out.write("</tr>\n");

		out.write("<tr>\n");
		out.write("\t<td>Configuration</td>\n");
		for (Iterator i = expressracks.iterator(); i.hasNext();) {
			ResultSet res = (ResultSet) i.next();
			out.write("\t<td colspan=2>" + res.getString("name_comment") + "</td>\n");
		}
		out.write("</tr>\n");

		for (int n = 0; n != fields.length; n++) {
			
			out.write("<tr>\n");
			out.write("\t<td>" + labels[n] + "</td>\n");
			
			for (Iterator i = expressracks.iterator(); i.hasNext();) {
				ResultSet res = (ResultSet) i.next();
				// getObject is concatenated into the cell, so a SQL NULL appears as the text null.
				out.write("\t<td>" + res.getObject(fields[n]) + "</td>\n");
				
				if (comments[n].equals("")) out.write("\t<td></td>\n");
				else	out.write("\t<td>" + res.getString(comments[n]) + "</td>\n");

			}
			out.write("</tr>\n");
		}
		
		out.write("</table>\n</body>\n</html>");

		out.close();
		// The statements behind the stored result sets are closed only after the file is written,
		// because each cursor was read again for every table row.
		for (Iterator i = expressracks.iterator(); i.hasNext();)
			((ResultSet) i.next()).getStatement().close();

	}

}
