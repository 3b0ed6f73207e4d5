-- Grading OSID tables (osid.grading.impl), PostgreSQL. The rows are a registrar's: they are put in
-- with SQL, and the manager's objects read and update them. modified_date holds milliseconds since
-- 1970, and a modified_by_id of 'anonymous' names no agent.
CREATE TABLE IF NOT EXISTS grade_type (grade_type_key INTEGER PRIMARY KEY, domain VARCHAR(255),
  authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS scoring_definition_type (scoring_definition_type_key INTEGER PRIMARY KEY,
  domain VARCHAR(255), authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS grade_scale_type (grade_scale_type_key INTEGER PRIMARY KEY, domain VARCHAR(255),
  authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS grade_record_type (grade_record_type_key INTEGER PRIMARY KEY, domain VARCHAR(255),
  authority VARCHAR(255), keyword VARCHAR(255), descr VARCHAR(1024));
CREATE TABLE IF NOT EXISTS gradable_object (gradable_object_id VARCHAR(64) PRIMARY KEY, name VARCHAR(255),
  description VARCHAR(1024), course_section_id VARCHAR(64), external_reference_id VARCHAR(64),
  grade_type_key INTEGER, scoring_definition_type_key INTEGER, grade_scale_type_key INTEGER);
CREATE TABLE IF NOT EXISTS grade_record (gradable_object_id VARCHAR(64), agent_id VARCHAR(64), value VARCHAR(255),
  modified_by_id VARCHAR(64), modified_date BIGINT, grade_record_type_key INTEGER);
