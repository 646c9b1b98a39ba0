<%@ page contentType="text/html;charset=UTF-8" %>
<%-- Host page of the GWT user-accounts page --%>
<html>
<head>
  <title>User Accounts</title>
  <link rel="stylesheet" href="monitor.css">
  <script type="text/javascript" src="SRBMonitor/SRBMonitor.nocache.js"></script>
</head>
<body>
<%@ include file="nav.jspf" %>
<h1>User accounts</h1>
<div id="accounts"></div>
</body>
</html>
