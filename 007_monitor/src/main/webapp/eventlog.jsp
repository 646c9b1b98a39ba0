<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Event Log</title><link rel="stylesheet" href="monitor.css"></head>
<body>
<%@ include file="nav.jspf" %>
<h1>Event log</h1>
<c:set var="count" value="${empty requestScope.count ? 20 : requestScope.count}"/>
<form method="get" action="EventLog">
  Show:
  <input type="checkbox" ${requestScope.errorsselected} onclick="location='EventLog?toggletype=errors&amp;count=${count}'"> Errors
  <input type="checkbox" ${requestScope.missingselected} onclick="location='EventLog?toggletype=missing&amp;count=${count}'"> Missing files
  <input type="checkbox" ${requestScope.newmasterselected} onclick="location='EventLog?toggletype=newmaster&amp;count=${count}'"> New master files
  <input type="checkbox" ${requestScope.newreplicaselected} onclick="location='EventLog?toggletype=newreplica&amp;count=${count}'"> Replica copies
  <input type="checkbox" ${requestScope.syncselected} onclick="location='EventLog?toggletype=sync&amp;count=${count}'"> Syncs
  (no box: every type)
  &nbsp; Collection:
  <select name="replicasite" onchange="this.form.submit()">
    <option value="-1">All</option>
    <c:forEach var="rm" items="${sessionScope.locationmasterlist}">
      <option value="${rm.id}" ${sessionScope.selectedlogcollection == rm.id ? 'selected="selected"' : ''}><c:out value="${rm.name}"/></option>
    </c:forEach>
  </select>
  <input type="hidden" name="count" value="${count}">
</form>
<table class="list">
  <tr><th>#</th><th>Date</th><th>Event</th><th>Collection</th><th>Message</th></tr>
  <c:forEach var="entry" items="${requestScope.loglist}">
    <tr>
      <td>${entry.logId}</td>
      <td><c:out value="${entry.date}"/></td>
      <td><c:out value="${entry.type}"/></td>
      <td><c:out value="${entry.replicaMap.name}"/></td>
      <td><pre><c:out value="${entry.message}"/></pre></td>
    </tr>
    <c:set var="last" value="${entry.logId}"/>
  </c:forEach>
</table>
<p>
  <c:if test="${not empty requestScope.start}"><a href="EventLog?top=${requestScope.start}&amp;count=${count}">&lt; Older</a></c:if>
  <c:if test="${not empty last}"><a href="EventLog?start=${last + 1}&amp;count=${count}">Newer &gt;</a></c:if>
  | <a href="EventLog?count=${count}">Latest</a> | <a href="EventLog?all=yes">All</a>
</p>
</body>
</html>
