/*
 * Keeps user accounts in the users table through the given connector, each holding an id, a salted
 * password hash and an IP address, and maps each user to a directory under the home path.
 * Construction makes sure a "pond" account exists. Lookups and updates build SQL with quote, while
 * authenticate passes the id as a query parameter and compares hashes.
 */
package net.lanvario.edunet.db;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.lanvario.edunet.util.EduNetConfig;
import net.lanvario.edunet.util.FileUtil;
import net.lanvario.edunet.util.JUtil;

public class UserManager {
  
  DBConnector db;
  String home = "";
  
  public UserManager(String home, DBConnector db) {
    this.db = db;
    if(home != null)
      this.home = home;
    // always add a workspace for Pond user, with the password set in config.xml
    if(!isUserExists("pond")) {
      // This runs on every construction but inserts only when no "pond" row is present.
      addUser("pond", (String)EduNetConfig.getConfig("pond_password"), "localhost");
    }
  }
  
  // Doubles single quotes so values can't break out of SQL string literals
  private static String quote(String value) {
    return value == null ? null : value.replace("'", "''");
  }
  
  // A salted PBKDF2 hash of the password: 16 characters of Base64 salt (a new one when null), then
  // the Base64 hash, 60 characters in all to fit the password column
  private static String hash(String password, String salt) {
    try {
      if(salt == null) {
        byte[] bytes = new byte[12];
        new SecureRandom().nextBytes(bytes);
        salt = Base64.getEncoder().encodeToString(bytes);
      }
      PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 600000, 256);
      return salt + Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
  
  public boolean addUser(String userId, String password, String ip) {
    // Null ids, null passwords and ids containing "=" are refused.
    if(userId == null || password == null || userId.indexOf("=") > -1)
      return false;
    // An existing row is deleted first, so adding a known id replaces its hash and IP.
    if(isUserExists(userId)) {
      execute("DELETE FROM users where userid='"+quote(userId)+"'");
    }
    String sql = "INSERT INTO users values('"+quote(userId)+"','"+quote(hash(password, null))+"','"+quote(ip)+"')";
    return execute(sql);
  }
  
  public boolean authenticate(String userId, String password) {
    try {
      ResultSet rs = db.query("SELECT password FROM users WHERE userid=?", userId);
      // A missing row leaves stored null and the result false; any exception, such as a null
      // password reaching hash, also yields false.
      String stored = rs.next() ? rs.getString(1) : null;
      rs.close();
      // The first 16 characters of the stored value are the salt, so rehashing the given password
      // with it reproduces the stored string on a match; MessageDigest.isEqual compares without
      // stopping at the first differing byte.
      return stored != null && MessageDigest.isEqual(stored.getBytes(), hash(password, stored.substring(0, 16)).getBytes());
    } catch (Exception e) {
      return false;
    }
  }
  
  public boolean isUserExists(String userId) {
    return JUtil.isExists(db, "SELECT * FROM users where userid='"+quote(userId)+"'");
  }
  
  public boolean isIpExists(String ip) {
    return JUtil.isExists(db, "SELECT * FROM users where ip='"+quote(ip)+"'");
  }
  
  public String getUserDirectory(String userId) {
    // The normalized path must stay under home, so an id such as one holding "../" gets null; the
    // directory is created on demand.
    if(isUserExists(userId) && new File(home+userId).toPath().toAbsolutePath().normalize().startsWith(new File(home).toPath().toAbsolutePath().normalize())){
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
      // This is true only when the delete reports at least one affected row; a failure gives
      // false.
      return db.execute("DELETE FROM users WHERE userid='"+quote(userId)+"'") > 0;
    } catch (Exception e) {
      
    }
    return false;
  }
}
