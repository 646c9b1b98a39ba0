<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Shown in the details pane of browse.jsp --%>
<div class="filedetails">
<c:set var="f" value="${requestScope.file}"/>
<c:choose>
<c:when test="${empty f}">No file selected.</c:when>
<c:otherwise>
  <h2><c:out value="${f.name}"/></h2>
  <table>
    <tr><td>Collection</td><td><c:out value="${f.collectionPath}"/></td></tr>
    <tr><td>Directory</td><td><c:out value="${f.localPath}"/></td></tr>
    <tr><td>State</td><td><c:out value="${f.state}"/></td></tr>
    <tr><td>First seen</td><td><c:out value="${f.firstSeen}"/></td></tr>
    <tr><td>Last seen</td><td><c:out value="${f.lastSeen}"/></td></tr>
    <tr><td>SRB</td><td><c:out value="${f.srbUser}.${f.srbDomain}@${f.srbMcat} (${f.srbZone})"/></td></tr>
  </table>
  <h3>Replicas</h3>
  <table class="list">
    <tr><th>Resource</th><th>State</th><th>Last seen</th><th>Events</th></tr>
    <c:forEach var="r" items="${f.replicas}">
      <tr><td><c:out value="${r.resourceName}"/></td><td><c:out value="${r.state}"/></td>
        <td><c:out value="${r.lastSeen}"/></td>
        <td><c:forEach var="e" items="${r.logEntry}"><c:out value="${e.type} ${e.date}"/><br></c:forEach></td></tr>
    </c:forEach>
  </table>
  <h3>Events</h3>
  <table class="list">
    <c:forEach var="e" items="${f.logEntry}">
      <tr><td><c:out value="${e.date}"/></td><td><c:out value="${e.type}"/></td></tr>
    </c:forEach>
  </table>
</c:otherwise>
</c:choose>
</div>
