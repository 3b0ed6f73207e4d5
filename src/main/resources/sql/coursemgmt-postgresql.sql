-- Course management OSID tables (osid.coursemgmt.impl), PostgreSQL. The rows are a registrar's:
-- they are put in with SQL, and the manager's objects read and update them. Type keys are plain
-- INTEGERs, as the code takes them for Integers.
CREATE TABLE IF NOT EXISTS course_group_type (course_group_type_key INTEGER PRIMARY KEY, domain VARCHAR(255),
  authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS course_group (course_group_id VARCHAR(64) PRIMARY KEY, course_group_type_key INTEGER);
CREATE TABLE IF NOT EXISTS course_group_course (course_group_id VARCHAR(64), course_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS section_type (section_type_key INTEGER PRIMARY KEY, domain VARCHAR(255),
  authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS section_status_type (section_status_type_key INTEGER PRIMARY KEY, domain VARCHAR(255),
  authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS section (section_id VARCHAR(64) PRIMARY KEY, title VARCHAR(255), number VARCHAR(64),
  description VARCHAR(1024), location VARCHAR(255), offering_id VARCHAR(64), section_type_key INTEGER,
  section_status_type_key INTEGER);
CREATE TABLE IF NOT EXISTS asset_section (asset_id VARCHAR(64), section_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS enrollment_status_type (enrollment_status_type_key INTEGER PRIMARY KEY,
  domain VARCHAR(255), authority VARCHAR(255), keyword VARCHAR(255));
CREATE TABLE IF NOT EXISTS section_roster (section_id VARCHAR(64), agent_id VARCHAR(64),
  enrollment_status_type_key INTEGER);
