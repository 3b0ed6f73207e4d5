/*
 * Handles a multipart upload by keeping the first file in the home directory's tmp folder and
 * returning an HTML page that reports where it was stored. The page's Save button passes that path
 * to the opener window's setTechnicalLocation and closes the popup; any exception is printed into
 * the page instead.
 */
package net.lanvario.edunet.servlets;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.lanvario.edunet.util.FileUtil;
import net.lanvario.edunet.util.JUtil;

public class SubmitUploadServlet extends HttpServlet {

 public void doPost(HttpServletRequest req, HttpServletResponse res)
              throws IOException, ServletException {
    res.setContentType("text/html");
    PrintWriter pw = res.getWriter();

    pw.println("<html>");
    pw.println("<head><title>Upload File</title></head>");
    pw.println("<body>");

       try {
          pw.println("<H1>File upload </H1>");
             // The multipart parser writes uploaded parts into home+"tmp" while it reads the
             // stream; only the first file parameter is handled below, and a request with no file
             // yields just the heading.
             MultipartRequest multi = new MultipartRequest(req.getContentType(), req.getContentLength(), req.getInputStream(), RequestBean.getInstance().getHomeDir()+"tmp");
             Enumeration e = multi.getFileParameterNames();

             if(e.hasMoreElements()) {
                String paramName = (String)e.nextElement();

                String filePath = RequestBean.getInstance().getHomeDir()+"tmp";
                FileUtil.createDirIfNotExist(filePath);

                filePath += "/";
                filePath += multi.getBaseFilename(paramName);
                // Runs before the rename, so if it throws, the file stays where the parser put it
                // and the catch block prints the trace.
                FileUtil.checkInside(RequestBean.getInstance().getHomeDir()+"tmp", filePath);
                String fsize = String.valueOf(multi.getFileSize(paramName));
                File f = multi.getFile(paramName);
                File file = new File(filePath);
                f.renameTo(file);
                // Backslashes become slashes, so C:\x\tmp\a.zip is shown as C:/x/tmp/a.zip.
                String fileloc = file.getAbsolutePath().replace('\\','/');

                pw.println("<br />" + "File is stored at temporary location: " + JUtil.encodeHtml(fileloc));
                pw.println("<br />" + "Size:" + fsize);

                pw.println("\t\t<script language=\"javascript\">");
                pw.println("\t\t\tfunction savelocation() {");
                pw.println("\t\t\t\tsetTimeout('self.close()', 250);");
                pw.println("\t\t\t\tthis.opener.setTechnicalLocation(\"" + JUtil.encodeScript(fileloc) + "\");");
                pw.println("\t\t\t}");
                pw.println("\t\t</script>");
                pw.println("\t\t<form action=\"\" target=\"metadata_entry\" onSubmit=\"setTimeout('self.close()', 250);\">");
                pw.println("\t\t\t<input type=\"button\" value=\"Save\" onClick=\"savelocation();\" />");
                pw.println("\t\t\t<input type=\"button\" value=\"Cancel\" onClick=\"self.close();\" />");
                pw.println("\t\t</form>");
             }
       } catch(Exception ex) {
          pw.println("<PRE>");
          ex.printStackTrace(pw);
          pw.println("</PRE>");
       }

    // Runs after either branch, so the page is closed even after an error trace.
    pw.println("</body></html>");

 }



}
