<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>SRB Accounts</title><link rel="stylesheet" href="monitor.css"></head>
<body>
<%@ include file="nav.jspf" %>
<h1>SRB accounts</h1>
<table class="list">
  <tr><th>User</th><th>Domain</th><th>Zone</th><th>MCAT</th><th>Port</th></tr>
  <c:forEach var="sr" items="${sessionScope.srblist}">
    <tr>
      <td><a href="SrbAccount?resourceid=${sr.id}"><c:out value="${sr.user}"/></a></td>
      <td><c:out value="${sr.domain}"/></td><td><c:out value="${sr.zone}"/></td>
      <td><c:out value="${sr.mcat}"/></td><td>${sr.port}</td>
    </tr>
  </c:forEach>
</table>
<p><a href="SrbAccount">New account</a></p>
<c:set var="sr" value="${sessionScope.srbresource}"/>
<h2>${empty sr ? 'New account' : 'Edit account'}</h2>
<div class="error"><c:out value="${requestScope.error}"/></div>
<form method="post" action="SrbAccount">
  <input type="hidden" name="resourceid" value="${empty sr ? 0 : sr.id}">
  <table>
    <tr><td>MCAT host</td><td><input name="mcat" value="<c:out value='${sr.mcat}'/>"></td></tr>
    <tr><td>Port</td><td><input name="port" value="${empty sr ? 5544 : sr.port}"></td></tr>
    <tr><td>Zone</td><td><input name="zone" value="<c:out value='${sr.zone}'/>"></td></tr>
    <tr><td>User</td><td><input name="username" value="<c:out value='${sr.user}'/>"></td></tr>
    <tr><td>Domain</td><td><input name="domain" value="<c:out value='${sr.domain}'/>"></td></tr>
    <tr><td>Password</td><td><input type="password" name="password" value="<c:out value='${sr.password}'/>"></td></tr>
  </table>
  <input type="submit" name="commit" value="Save">
  <c:if test="${not empty sr}"><input type="submit" name="remove" value="Delete"></c:if>
</form>
</body>
</html>
