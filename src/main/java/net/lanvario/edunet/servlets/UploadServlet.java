/*
 * Handles a multipart upload by copying the first file into a pond folder under the document home
 * and answering with an HTML page that gives its public URL. The page's Save button passes that
 * URL, twice, to the opener's setTechnicalLocation and closes the popup; exceptions are printed
 * into the page.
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

public class UploadServlet extends HttpServlet {

	public void doPost( HttpServletRequest req, HttpServletResponse res )
		throws IOException, ServletException {

		res.setContentType("text/html");
		PrintWriter pw = res.getWriter();

		pw.println("<html>");
		pw.println("<head><title>Upload File</title></head>");
		pw.println("<body>");

		try {
			pw.println("<H1>File upload </H1>");

			MultipartRequest multi = new MultipartRequest(
				req.getContentType(), 
				req.getContentLength(), 
				req.getInputStream(), 
				RequestBean.getInstance().getHomeDir()+"tmp"
			);

			Enumeration e = multi.getFileParameterNames();

			if(e.hasMoreElements()) {
                // Determine our context
                String url = req.getRequestURL().toString();
                int pos = url.indexOf(req.getContextPath());
                String docbase = url.substring(0,pos)+req.getContextPath();
                
                String paramName = (String)e.nextElement();

                String pondDir = RequestBean.getInstance().getDocHomeDir()+"pond";
                FileUtil.createDirIfNotExist(pondDir);
                // Checked before any copying, so a throw leaves the pond directory untouched and
                // the temporary file in place.
                FileUtil.checkInside(pondDir, pondDir+"/"+multi.getBaseFilename(paramName));

                //
                // final url where uploaded files will be found
                //
                String uploaded_file_url = docbase + "/pond/" + multi.getBaseFilename(paramName);

				pw.println("<br />" + "File uploaded: " + JUtil.encodeHtml(uploaded_file_url) );
				pw.println("<br />" + "Size:" + multi.getFileSize(paramName) );

				pw.println("\t\t<script language=\"javascript\">");
				pw.println("\t\t\tfunction savelocation() {");
				pw.println("\t\t\t\tsetTimeout('self.close()', 250);");
				pw.println("\t\t\t\tthis.opener.setTechnicalLocation(\"" + JUtil.encodeScript(uploaded_file_url) + "\", \"" + JUtil.encodeScript(uploaded_file_url) + "\");");

				// This copy runs on the server while the page is being written, not when Save is
				// clicked; the temporary file is deleted only after the copy returns.
				File movefrom = multi.getFile(paramName);

				String moveTo = RequestBean.getInstance().getDocHomeDir()+"pond/"+multi.getBaseFilename(paramName);
				FileUtil.copyFile( movefrom.getAbsolutePath(), moveTo );
				movefrom.delete();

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

		pw.println("</body></html>");
	}

}
