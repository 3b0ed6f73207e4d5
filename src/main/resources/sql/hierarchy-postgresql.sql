-- Hierarchy OSID tables (osid.hierarchy.impl over DBC and osid.hierarchy.impl3 over SQL), PostgreSQL.
-- Inserts name no columns, so the column order matters. A root node is a parent_x_child row whose
-- parent and child are the same node.
CREATE SEQUENCE IF NOT EXISTS seq_hierarchyid;
CREATE TABLE IF NOT EXISTS hierarchy (hierarchy_id INTEGER, hierarchy_name VARCHAR(255),
  hierarchy_desc VARCHAR(1024), multipleParents CHAR(1), allowsRecursion CHAR(1));
CREATE TABLE IF NOT EXISTS nodeType (type_id VARCHAR(64), type_name VARCHAR(255), type_desc VARCHAR(1024));
CREATE TABLE IF NOT EXISTS type_x_hierarchy (type_id VARCHAR(64), hierarchy_id INTEGER);
CREATE TABLE IF NOT EXISTS node (node_id VARCHAR(64), node_name VARCHAR(255), node_desc VARCHAR(1024),
  type_id VARCHAR(64));
CREATE TABLE IF NOT EXISTS parent_x_child (parent_id VARCHAR(64), child_id VARCHAR(64), hierarchy_id INTEGER);

-- The node types: nodes read back take their type from here.
INSERT INTO nodeType SELECT '1', 'Qualifier', 'Qualifier node' WHERE NOT EXISTS (SELECT 1 FROM nodeType WHERE type_id = '1');
INSERT INTO nodeType SELECT '2', 'Folder', 'Folder node' WHERE NOT EXISTS (SELECT 1 FROM nodeType WHERE type_id = '2');
INSERT INTO nodeType SELECT '3', 'Item', 'Item node' WHERE NOT EXISTS (SELECT 1 FROM nodeType WHERE type_id = '3');
