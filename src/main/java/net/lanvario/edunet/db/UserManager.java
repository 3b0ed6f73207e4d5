package net.lanvario.edunet.db;

import java.io.File;

import net.lanvario.edunet.util.FileUtil;
import net.lanvario.edunet.util.JUtil;

public class UserManager {
  
  DBConnector db;
  String home = "";
  
  public UserManager(String home, DBConnector db) {
    this.db = db;
    if(home != null)
      this.home = home;
    // always add a workspace for Pond user
    if(!isUserExists("pond")) {
      addUser("pond", "pond", "localhost");
    }
  }
  
  // Doubles single quotes so values can't break out of SQL string literals
  private static String quote(String value) {
    return value == null ? null : value.replace("'", "''");
  }
  
  public boolean addUser(String userId, String password, String ip) {
    if(userId == null || password == null || userId.indexOf("=") > -1)
      return false;
    if(isUserExists(userId)) {
      execute("DELETE FROM users where userid='"+quote(userId)+"'");
    }
    String sql = "INSERT INTO users values('"+quote(userId)+"','"+quote(password)+"','"+quote(ip)+"')";
    return execute(sql);
  }
  
  public boolean authenticate(String userId, String password) {
    return JUtil.isExists(db, "SELECT * FROM users where userid='"+quote(userId)+"' AND password='"+quote(password)+"'");
  }
  
  public boolean isUserExists(String userId) {
    return JUtil.isExists(db, "SELECT * FROM users where userid='"+quote(userId)+"'");
  }
  
  public boolean isIpExists(String userId) {
    return JUtil.isExists(db, "SELECT * FROM users where ip='"+quote(userId)+"'");
  }
  
  public String getUserDirectory(String userId) {
    if(isUserExists(userId)){
      File dir = new File(home+userId);
      FileUtil.createDirIfNotExist(dir);
      return home+userId;
    }
    return null;
  }
  
  private boolean execute(String sql) {
    try {
      this.db.execute(sql);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
  
  public boolean removeUser(String userId) {
    try {
      return db.execute("DELETE FROM users WHERE userid='"+quote(userId)+"'") > 0;
    } catch (Exception e) {
      
    }
    return false;
  }
}
