-- Authorization OSID tables (osid.authorization.impl2), MariaDB: its SQL names a table "authorization",
-- which PostgreSQL reserves. Inserts name no columns, so the column order matters. Flags are 'Y' or 'N'.
CREATE TABLE IF NOT EXISTS authorization (authorization_id VARCHAR(64), function_id VARCHAR(64),
  qualifier_id VARCHAR(64), agent_id VARCHAR(64), effective_date DATETIME, expiration_date DATETIME,
  modified_date DATETIME, modified_by VARCHAR(64), is_active CHAR(1), is_explicit CHAR(1));
CREATE TABLE IF NOT EXISTS function (function_id VARCHAR(64), function_name VARCHAR(255),
  function_desc VARCHAR(1024), function_type VARCHAR(64), modified_by VARCHAR(64), modified_date DATETIME,
  qualifier_type VARCHAR(255));
CREATE TABLE IF NOT EXISTS function_type (function_type VARCHAR(64), type_desc VARCHAR(1024));
CREATE TABLE IF NOT EXISTS qualifier (qualifier_id VARCHAR(64), qualifier_name VARCHAR(255),
  qualifier_desc VARCHAR(1024), qualifier_type VARCHAR(255));
CREATE TABLE IF NOT EXISTS qualifier_type (id VARCHAR(64), qualifier_type VARCHAR(255), type_desc VARCHAR(1024));
CREATE TABLE IF NOT EXISTS agent_info (agent_id VARCHAR(64));
-- A copy of the hierarchy's node types (hierarchy-postgresql.sql): qualifier types are read by name here.
CREATE TABLE IF NOT EXISTS nodeType (type_id VARCHAR(64), type_name VARCHAR(255), type_desc VARCHAR(1024));

INSERT INTO nodeType SELECT '1', 'Qualifier', 'Qualifier node' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM nodeType WHERE type_id = '1');
INSERT INTO nodeType SELECT '2', 'Folder', 'Folder node' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM nodeType WHERE type_id = '2');
INSERT INTO nodeType SELECT '3', 'Item', 'Item node' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM nodeType WHERE type_id = '3');
-- The qualifier type that qualifiers are made with: the node type '1' of the qualifier hierarchy.
INSERT INTO qualifier_type SELECT '1', 'Qualifier', 'Qualifier node' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM qualifier_type WHERE id = '1');
-- The function types that functions are made with.
INSERT INTO function_type SELECT 'access', 'Access functions' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM function_type WHERE function_type = 'access');
