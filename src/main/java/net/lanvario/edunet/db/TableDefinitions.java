/*
 * Selects the child of a table-definition XML root named after a database type, then gives its
 * children's element names as table names and their trimmed text as definitions.
 */
package net.lanvario.edunet.db;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

public class TableDefinitions {
  Element tables;
  public TableDefinitions(String dbType, Element root) {
    tables = root.getChild(dbType);
  }
  public Vector getTables() {
    Iterator itr = tables.getChildren().iterator();
    Vector list = new Vector();
    while(itr.hasNext()) {
      list.addElement(((Element)itr.next()).getName());
    }
    return list;
  }
  public String getTableDef(String name) {
    if (tables != null) {
      return tables.getChild(name).getTextTrim();
    }
    return null;
  }
}
