<%@ page contentType="text/html;charset=UTF-8" import="edu.miridex.srb.monitor.hibernate.ReplicaMapFacade" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% request.setAttribute("collections", ReplicaMapFacade.listMasterReplicas()); %>
<html>
<head><title>Browse</title><link rel="stylesheet" href="monitor.css">
<script type="text/javascript">
// Loads a fragment into a div; a second click on a loaded directory folds it again.
function loadUrlDiv(url, divId) {
  var div = document.getElementById(divId);
  if (div.innerHTML != '' && divId != 'tree' && divId != 'details') { div.innerHTML = ''; return; }
  var xhr = new XMLHttpRequest();
  xhr.onload = function() { div.innerHTML = xhr.responseText; };
  xhr.open('GET', url);
  xhr.send();
}
function setDirDetails(id) {
  document.getElementById('details').innerHTML = '';
  loadUrlDiv('BrowseCollection?directoryid=' + id, 'details');
}
function setFileDetails(id) {
  loadUrlDiv('ShowFileDetails?fileid=' + id, 'details');
}
function openCollection(id) {
  if (id > 0) loadUrlDiv('BrowseCollection?collectionid=' + id, 'tree');
}
</script>
</head>
<body onload="openCollection('${param.collectionid}')">
<%@ include file="nav.jspf" %>
<h1>Browse</h1>
<form onsubmit="return false">Collection:
  <select onchange="openCollection(this.value)">
    <option value="0"></option>
    <c:forEach var="rm" items="${collections}">
      <option value="${rm.id}" ${param.collectionid == rm.id ? 'selected="selected"' : ''}><c:out value="${rm.name}"/></option>
    </c:forEach>
  </select>
</form>
<table class="browse"><tr>
  <td class="tree"><div id="tree"></div></td>
  <td class="details"><div id="details"></div></td>
</tr></table>
</body>
</html>
