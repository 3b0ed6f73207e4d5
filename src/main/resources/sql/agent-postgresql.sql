-- Agent OSID table (edu.mit.osidimpl.agent.sql), PostgreSQL. The agent manager reads its columns
-- by position in this order; type 'employee' or 'student' adds those properties.
CREATE TABLE IF NOT EXISTS person (type VARCHAR(32), mitid VARCHAR(64) PRIMARY KEY,
  fullname VARCHAR(255), lastname VARCHAR(255), middlename VARCHAR(255), firstname VARCHAR(255),
  office VARCHAR(64), phone VARCHAR(64), dept VARCHAR(255), deptcode VARCHAR(32), course VARCHAR(255),
  year VARCHAR(16), title VARCHAR(255), principal VARCHAR(255));
