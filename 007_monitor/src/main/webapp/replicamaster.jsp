<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Collections</title><link rel="stylesheet" href="monitor.css"></head>
<body>
<%@ include file="nav.jspf" %>
<%@ include file="picker.jspf" %>
<h1>Collections</h1>
<table class="list">
  <tr><th>Name</th><th>Path</th><th>Account</th></tr>
  <c:forEach var="rm" items="${sessionScope.locationmasterlist}">
    <tr>
      <td><a href="ReplicaMaster?locationid=${rm.id}"><c:out value="${rm.name}"/></a></td>
      <td><c:out value="${rm.path}"/></td>
      <td><c:out value="${rm.srbResource.user}@${rm.srbResource.mcat}"/></td>
    </tr>
  </c:forEach>
</table>
<p><a href="ReplicaMaster?locationid=0">New collection</a></p>
<c:set var="rm" value="${sessionScope.locationmaster}"/>
<h2>${empty rm ? 'New collection' : 'Edit collection'}</h2>
<div class="error"><c:out value="${requestScope.error}"/></div>
<form method="post" action="ReplicaMaster">
  <table>
    <tr><td>Name</td><td><input name="name" value="<c:out value='${rm.name}'/>"></td></tr>
    <tr><td>Account</td><td><select name="account">
      <c:forEach var="sr" items="${sessionScope.srblist}">
        <option value="${sr.id}" ${rm.srbResource.id == sr.id ? 'selected="selected"' : ''}><c:out value="${sr.user}@${sr.mcat}"/></option>
      </c:forEach></select></td></tr>
    <tr><td>Path</td><td><input id="pathBox" name="path" size="50" value="<c:out value='${rm.path}'/>">
      <input type="button" value="Browse..." onclick="openPicker('account', 'pathBox', 'collectionPopup')"></td></tr>
  </table>
  <iframe id="collectionPopup" class="picker" style="display:none"></iframe>
  <input type="submit" name="commit" value="Save">
  <c:if test="${not empty rm}"><input type="submit" name="remove" value="Delete"></c:if>
</form>
<c:if test="${not empty rm}">
  <h2>Replica locations</h2>
  <table class="list">
    <tr><th>Path</th><th>Resource</th><th>Account</th><th>State</th></tr>
    <c:forEach var="rl" items="${requestScope.locationmirrorlist}">
      <tr>
        <td><a href="ReplicaSite?replicaid=${rl.id}"><c:out value="${rl.path}"/></a></td>
        <td><c:out value="${rl.resource}"/></td>
        <td><c:out value="${rl.srbResource.user}@${rl.srbResource.mcat}"/></td>
        <td><c:out value="${rl.state == 0 ? '' : rl.state}"/></td>
      </tr>
    </c:forEach>
  </table>
  <p><a href="ReplicaSite?replicaid=0">Add replica location</a></p>
</c:if>
</body>
</html>
