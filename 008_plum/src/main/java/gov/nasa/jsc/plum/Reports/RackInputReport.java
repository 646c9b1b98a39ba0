/*
 * Exports every rack as one line of a tab-separated table, after a header line of labels.
 * initArrays builds an ordered list of Field pairs, each naming a result column and its heading.
 * toFile uses that same list for the header and for each data row, so the list order is the column
 * order of the file.
 */
package gov.nasa.jsc.plum.Reports;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

public class RackInputReport {

	Connection conn;
	String filename;
	/**
	 * Ordered Field entries whose names must match columns produced by the query in toFile,
	 * including the aliases locname, modname and upmass_ratio.
	 */
	Vector fields;

	public RackInputReport(Connection conn, String filename) {
		this.conn = conn;
		this.filename = filename;
		initArrays();
		try {
			toFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void toFile() throws Exception {

                // The joins on location and module are inner joins, so a rack is listed only when
                // both its location and that location's module exist. upmass_ratio is computed in
                // the query; for example, 100 kg of upmass over 4 MLEs of stowage gives 25 kg/MLE.
                ResultSet res = conn.createStatement().executeQuery("select racks.*,"
									+"locations.name as locname,"
									+"modules.acronym as modname,"
									+"upmass_resupply/stowage as upmass_ratio "
                                                                        +"from racks,locations,modules "
                                                                        +"where racks.location=locations.idx "
                                                                        +"and locations.module=modules.idx");

		FileWriter out = new FileWriter(filename);
		for (int n = 0; n != fields.size(); n++) {
			// Every label, including the last, is followed by a tab, so each line ends with a tab
			// before the newline; the data rows follow the same pattern.
			out.write(((Field) fields.get(n)).label + "\t");
		}
		out.write("\n");

		while (res.next()) {
			for (Iterator i = fields.iterator(); i.hasNext();) {
				Field f = (Field) i.next();
				// Values are written through string concatenation, so a SQL NULL appears as the
				// text null.
				out.write(res.getObject(f.field) + "\t");
			}
			out.write("\n");
		}
		out.close();

	}

	private void initArrays() {
		fields = new Vector();
		fields.add(new Field("acronym", "Acronym"));
		fields.add(new Field("modname", "Module"));
		fields.add(new Field("locname", "Rack Location"));
		fields.add(new Field("cycles_per_increment", "No. Cycles per Increment"));
		fields.add(new Field("hrs_per_cycle", "Hours per Cycle (hrs)"));

		fields.add(new Field("upmass_resupply", "Upmass-Resupply (kg)"));
		fields.add(new Field("mid_resupply", "No. Shuttle Middecks-Resupply (MLEs)"));
		fields.add(new Field("stowage", "On-Orbit Stowage Vol (MLEs)"));
		fields.add(new Field("upmass_ratio", "Upmass-to-Stowage Volume Ratio (kg/MLE)"));

		fields.add(new Field("power", "Power (kW)"));
		fields.add(new Field("keepalive_power", "Keep-Alive Power (kW)"));

		fields.add(new Field("crew_training", "Crew Training (hrs)"));
		fields.add(new Field("crew_time", "Crew Time (hrs/increment)"));

		fields.add(new Field("MTL_flow", "MTL Flow Rate (lbs/hr)"));
		fields.add(new Field("MTL_flow_keepalive", "MTL Flow Rate/Keep-Alive Mode (lbs/hr)"));
		
		fields.add(new Field("LTL_flow", "LTL Flow Rate (lbs/hr)"));
		fields.add(new Field("LTL_flow_keepalive", "LTL Flow Rate/Keep-Alive Mode (lbs/hr)"));

		fields.add(new Field("video_uplink", "Video Uplink Duration (hrs)"));
		fields.add(new Field("video_downlink", "Video Downlink Duration (hrs)"));
		fields.add(new Field("video_rate", "Video Data Rate (Mbps)"));
		fields.add(new Field("nominal_uplink", "Nominal Uplink Data Rate w/o Video (Mbps)"));
		fields.add(new Field("peak_uplink", "Peak Uplink Data Rate (Mbps)"));
		fields.add(new Field("peak_uplink_duration", "Peak Uplink Duration (hrs)"));

		fields.add(new Field("nominal_1553", "Nominal 1553 Data Rate (Mbps)"));
		fields.add(new Field("nominal_ethernet", "Nominal Ethernet Data Rate (Mbps)"));
		fields.add(new Field("nominal_HRL", "Nominal HRL Data Rate (Mbps)"));
		fields.add(new Field("nominal_downlink", "Nominal Downlink Data Rate w/o Video (Mbps)"));
		fields.add(new Field("peak_downlink", "Peak Downlink Data Rate (Mbps)"));
		fields.add(new Field("peak_downlink_duration", "Peak Downlink Duration (hrs)"));

		fields.add(new Field("peak_1553", "Peak 1553 Data Rate (Mbps)"));
		fields.add(new Field("peak_1553_duration", "Peak 1553 Duration (hrs)"));

		fields.add(new Field("peak_ethernet", "Peak Ethernet Data Rate (Mbps)"));
		fields.add(new Field("peak_ethernet_duration", "Peak Ethernet Duration (hrs)"));

		fields.add(new Field("peak_HRL", "Peak HRL Data Rate (Mbps)"));
		fields.add(new Field("peak_HRL_duration", "Peak HRL Duration (hrs)"));

	}

	/**
	 * Pairs a result-set column name (field) with the header text (label) printed above it.
	 */
	private class Field {
		public String field;
		public String label;

		public Field(String field, String label) {
			this.field = field;
			this.label = label;
		}
	}

}
