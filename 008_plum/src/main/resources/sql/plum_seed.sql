-- A small seed for trying PLUM: modules, locations, racks (the eight EXPRESS racks among them),
-- two topologies and the labels of the run form.
USE plum;
INSERT IGNORE INTO modules (idx, acronym, name) VALUES
  (1, 'LAB', 'US Laboratory'), (2, 'COL', 'Columbus'), (3, 'JEM', 'Japanese Experiment Module');
INSERT IGNORE INTO locations (idx, name, module, ddcu, LTL, MTL, ARIS, VacuumR, VacuumE, He, N2, CO2, Ar) VALUES
  (1, 'LAB1O1', 1, 'LA1A', 0, 1, 1, 1, 1, 0, 1, 1, 0),
  (2, 'LAB1O2', 1, 'LA1A', 0, 1, 1, 1, 1, 1, 1, 1, 1),
  (3, 'LAB1S1', 1, 'LA1B', 1, 1, 0, 1, 0, 0, 1, 0, 0),
  (4, 'LAB1S2', 1, 'LA1B', 1, 1, 0, 0, 0, 0, 1, 0, 0),
  (5, 'LAB1P1', 1, 'LA2A', 0, 1, 1, 1, 1, 0, 1, 1, 1),
  (6, 'COL1A1', 2, 'CO1A', 1, 1, 0, 1, 1, 1, 1, 1, 1),
  (7, 'COL1A2', 2, 'CO1A', 0, 1, 0, 1, 1, 0, 1, 0, 0),
  (8, 'JPM1F1', 3, 'JE1A', 0, 1, 0, 1, 1, 1, 1, 1, 0),
  (9, 'JPM1F2', 3, 'JE1A', 1, 1, 0, 1, 1, 0, 1, 0, 0),
  (10, 'JPM1A1', 3, NULL, 0, 1, 0, 0, 0, 0, 0, 0, 0);
INSERT IGNORE INTO racks (idx, acronym, name, location, power, keepalive_power, hrs_per_cycle,
  cycles_per_increment, upmass_resupply, mid_resupply, stowage, crew_training, crew_time,
  MTL_flow, MTL_flow_keepalive, LTL_flow, LTL_flow_keepalive, video_uplink, video_downlink,
  video_rate, nominal_uplink, peak_uplink, peak_uplink_duration, nominal_1553, nominal_ethernet,
  nominal_HRL, nominal_downlink, peak_downlink, peak_downlink_duration, peak_1553,
  peak_1553_duration, peak_ethernet, peak_ethernet_duration, peak_HRL, peak_HRL_duration,
  interface_MTL, interface_VacuumR, interface_N2, express_comment, name_comment,
  runtime_comment, stowage_comment) VALUES
  (1, 'EXP 1', 'EXPRESS Rack 1', 1, 2.0, 0.5, 24, 4, 40, 2, 4, 6, 10, 200, 100, 0, 0, 1, 2, 6, 0.1, 0.5, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, 'Multi-use', 'Standard', 'Per increment', 'Soft stowage'),
  (2, 'EXP 2A', 'EXPRESS Rack 2A', 2, 2.5, 0.6, 12, 6, 35, 1, 3, 4, 8, 220, 110, 0, 0, 1, 1, 6, 0.1, 0.4, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, 'ARIS isolated', 'ARIS', NULL, NULL),
  (3, 'EXP 3A', 'EXPRESS Rack 3A', 3, 1.8, 0.4, 48, 2, 20, 1, 2, 3, 6, 180, 90, 0, 0, 0, 1, 6, 0.1, 0.3, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, 'Standard', NULL, NULL),
  (4, 'EXP 4', 'EXPRESS Rack 4', 4, 2.2, 0.5, 24, 3, 30, 2, 3, 5, 9, 210, 100, 0, 0, 1, 1, 6, 0.1, 0.4, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 0, 1, NULL, 'Standard', NULL, NULL),
  (5, 'EXP 5', 'EXPRESS Rack 5', 5, 1.5, 0.3, 8, 10, 15, 1, 2, 2, 4, 150, 80, 0, 0, 0, 0, 6, 0.1, 0.2, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, 'Standard', NULL, NULL),
  (6, 'EXP 6', 'EXPRESS Rack 6', 6, 2.8, 0.7, 36, 2, 45, 3, 5, 8, 12, 250, 120, 0, 0, 1, 2, 6, 0.1, 0.5, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, 'Standard', NULL, NULL),
  (7, 'EXP 7A', 'EXPRESS Rack 7A', 7, 2.1, 0.5, 24, 4, 25, 1, 3, 4, 7, 200, 100, 0, 0, 1, 1, 6, 0.1, 0.4, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, 'ARIS', NULL, NULL),
  (8, 'EXP 8A', 'EXPRESS Rack 8A', 8, 1.9, 0.4, 12, 5, 22, 1, 2, 3, 6, 190, 95, 0, 0, 0, 1, 6, 0.1, 0.3, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, 'Standard', NULL, NULL),
  (9, 'HRF 1', 'Human Research Facility 1', 9, 3.0, 0.8, 6, 12, 50, 2, 6, 10, 20, 300, 150, 100, 50, 1, 2, 6, 0.1, 0.5, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, NULL, NULL, NULL),
  (10, 'MSG', 'Microgravity Science Glovebox', 10, 4.0, 1.0, 72, 1, 60, 3, 8, 12, 30, 350, 180, 0, 0, 1, 2, 6, 0.1, 0.6, 1, 0.01, 1, 10, 1, 20, 2, 0.1, 1, 5, 1, 50, 1, 1, 1, 1, NULL, NULL, NULL, NULL);
INSERT IGNORE INTO topologies (name, rack, location) SELECT 'default', idx, location FROM racks;
INSERT IGNORE INTO topologies (name, rack, location) VALUES ('swapped', 1, 2), ('swapped', 2, 1);
INSERT IGNORE INTO labels (tblname, field, label, linktable, linkfield) VALUES
  ('runs', 'idx', NULL, NULL, NULL),
  ('runs', 'name', 'Run name', NULL, NULL),
  ('runs', 'tblname', 'Output table', NULL, NULL),
  ('runs', 'topology', 'Topology', 'topologies', 'name'),
  ('runs', 'outputpath', 'Output folder', NULL, NULL),
  ('runs', 'outputdb', 'Output database', NULL, NULL),
  ('runs', 'numcombos', 'Combinations', NULL, NULL);
