<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.*,net.lanvario.edunet.servlets.RequestBean" %><%
	// Each form names its action; its fields are handed to RequestBean.execute.
	String action = request.getParameter("action");
	String result = null;
	if(action != null) {
		HashMap params = new HashMap();
		for(Enumeration e = request.getParameterNames(); e.hasMoreElements(); ) {
			String name = (String)e.nextElement();
			params.put(name, request.getParameter(name));
		}
		result = RequestBean.getInstance().execute(action, params);
		if(result == null) result = "<result>nothing</result>";
	}
%><html>
<head>
<title>EduNet repository</title>
<script language="javascript">
	// the upload windows hand back where the file was put
	function setTechnicalLocation(location) {
		document.forms["create"].location.value = location;
	}
</script>
</head>
<body>
<h1>EduNet repository</h1>

<h2>Search</h2>
<form name="search" method="post" action="index.jsp">
	<input type="hidden" name="action" value="search" />
	Keywords <input type="text" name="keywords" /> Language <input type="text" name="lang" value="en" size="3" />
	<input type="submit" value="Search" />
</form>

<h2>Create metadata</h2>
<form name="create" method="post" action="index.jsp">
	<input type="hidden" name="action" value="createMetadata" />
	<input type="hidden" name="lang" value="en" />
	<table>
	<tr><td>Title</td><td><input type="text" name="title" /></td></tr>
	<tr><td>Language</td><td><input type="text" name="language" value="en" /></td></tr>
	<tr><td>Description</td><td><input type="text" name="description" /></td></tr>
	<tr><td>Keyword</td><td><input type="text" name="keyword" /></td></tr>
	<tr><td>Author</td><td><input type="text" name="author" /></td></tr>
	<tr><td>Format</td><td><input type="text" name="format" /></td></tr>
	<tr><td>Location</td><td><input type="text" name="location" /></td></tr>
	</table>
	<input type="submit" value="Create" />
</form>

<h2>Upload a file</h2>
<form method="post" action="UploadServlet" enctype="multipart/form-data" target="_blank">
	<input type="file" name="file" /> <input type="submit" value="Upload to the web site" />
</form>
<form method="post" action="SubmitUploadServlet" enctype="multipart/form-data" target="_blank">
	<input type="file" name="file" /> <input type="submit" value="Upload for submission" />
</form>

<h2>List metadata</h2>
<form name="list" method="post" action="index.jsp">
	<input type="hidden" name="action" value="listMetadata" />
	<input type="submit" value="List" />
</form>
<% if(result != null) { %>
<h2>Result</h2>
<pre id="result"><%= result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") %></pre>
<% } %>
</body>
</html>
