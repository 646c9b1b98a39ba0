<%@ page contentType="text/html;charset=UTF-8" import="edu.miridex.srb.monitor.MonitorContext" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% request.setAttribute("overview", MonitorContext.getReplicaMasterOverview()); %>
<html>
<head><title>Replica Monitor</title><link rel="stylesheet" href="monitor.css"></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Monitored collections</h1>
<table class="list">
  <tr><th></th><th>Collection</th><th>Path</th><th>Last seen</th><th>Directories</th><th>Files</th>
      <th>Status</th><th>Files processed</th><th>New files</th><th>New directories</th>
      <th>Replicas created</th><th>Errors</th><th></th></tr>
  <c:forEach var="site" items="${overview}">
    <c:set var="rm" value="${site.rm}"/>
    <tr>
      <td><img src="images/${rm.state.toString() == 'O' ? 'light_red' : 'light_green'}.png" alt="${rm.state == 0 ? '' : rm.state}"></td>
      <td><c:out value="${rm.name}"/></td>
      <td><c:out value="${rm.path}"/></td>
      <td><c:out value="${rm.lastSeen}"/></td>
      <td>${site.totalDirectoriesMonitored}</td>
      <td>${site.totalFilesMonitored}</td>
      <td class="status"><c:out value="${site.isProcessing ? site.statusMessage : 'Idle'}"/></td>
      <td>${site.currentFilesProcessed} / ${site.estimatedTotalFiles}</td>
      <td>${site.newFilesFound}</td>
      <td>${site.newDirectoriesFound}</td>
      <td>${site.replicasCreated}</td>
      <td>${site.replicaErrors}</td>
      <td>
        <c:choose>
          <c:when test="${site.isProcessing}"><a href="ForceSync?masterid=${rm.id}&amp;stop=yes">Stop sync</a></c:when>
          <c:otherwise><a href="ForceSync?masterid=${rm.id}">Force sync</a></c:otherwise>
        </c:choose>
        | <a href="browse.jsp?collectionid=${rm.id}">Browse</a>
      </td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
