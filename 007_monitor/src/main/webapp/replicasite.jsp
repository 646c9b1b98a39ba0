<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Replica locations</title><link rel="stylesheet" href="monitor.css"></head>
<body>
<%@ include file="nav.jspf" %>
<%@ include file="picker.jspf" %>
<script type="text/javascript">
function loadResources() {
  var account = document.getElementsByName('account')[0].value;
  var xhr = new XMLHttpRequest();
  xhr.onload = function() { document.getElementById('resourceList').innerHTML = xhr.responseText; };
  xhr.open('GET', 'SrbListResources?resourceid=' + account + '&default=' + encodeURIComponent('${sessionScope.currentreplica.resource}'));
  xhr.send();
}
</script>
<c:set var="rm" value="${sessionScope.locationmaster}"/>
<h1>Replica locations of <c:out value="${rm.name}"/></h1>
<p><a href="ReplicaMaster?locationid=${rm.id}">Back to the collection</a></p>
<table class="list">
  <tr><th>Path</th><th>Resource</th><th>Account</th><th>State</th><th>Last seen</th></tr>
  <c:forEach var="rl" items="${requestScope.locationmirrorlist}">
    <tr>
      <td><a href="ReplicaSite?replicaid=${rl.id}"><c:out value="${rl.path}"/></a></td>
      <td><c:out value="${rl.resource}"/></td>
      <td><c:out value="${rl.srbResource.user}@${rl.srbResource.mcat}"/></td>
      <td><c:out value="${rl.state == 0 ? '' : rl.state}"/></td>
      <td><c:out value="${rl.lastSeen}"/></td>
    </tr>
  </c:forEach>
</table>
<p><a href="ReplicaSite?replicaid=0">New replica location</a></p>
<c:set var="rl" value="${sessionScope.currentreplica}"/>
<h2>${empty rl ? 'New replica location' : 'Edit replica location'}</h2>
<div class="error"><c:out value="${requestScope.error}"/></div>
<form method="post" action="ReplicaSite">
  <table>
    <tr><td>Account</td><td><select name="account" onchange="loadResources()">
      <c:forEach var="sr" items="${sessionScope.srblist}">
        <option value="${sr.id}" ${rl.srbResource.id == sr.id ? 'selected="selected"' : ''}><c:out value="${sr.user}@${sr.mcat}"/></option>
      </c:forEach></select></td></tr>
    <tr><td>Path</td><td><input id="pathBox" name="path" size="50" value="<c:out value='${rl.path}'/>">
      <input type="button" value="Browse..." onclick="openPicker('account', 'pathBox', 'collectionPopup')"></td></tr>
    <tr><td>Resource</td><td><div id="resourceList"><input name="resource" value="<c:out value='${rl.resource}'/>">
      <input type="button" value="List resources" onclick="loadResources()"></div></td></tr>
  </table>
  <iframe id="collectionPopup" class="picker" style="display:none"></iframe>
  <input type="submit" name="commit" value="Save">
  <c:if test="${not empty rl}"><input type="submit" name="remove" value="Delete"></c:if>
</form>
</body>
</html>
