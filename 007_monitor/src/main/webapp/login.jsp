<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Replica Monitor - Sign in</title><link rel="stylesheet" href="monitor.css"></head>
<body>
<h1>Sign in</h1>
<% if (request.getParameter("error") != null) { %><p class="error">Wrong user name or password.</p><% } %>
<form method="post" action="j_security_check">
  <table>
    <tr><td>User name</td><td><input type="text" name="j_username"></td></tr>
    <tr><td>Password</td><td><input type="password" name="j_password"></td></tr>
  </table>
  <input type="submit" value="Sign in">
</form>
</body>
</html>
