package edu.miridex.wssec;

import java.security.Key;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.keys.content.X509Data;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLException;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLStatement;
import org.opensaml.SAMLSubject;
import org.opensaml.SAMLSubjectStatement;
import org.w3c.dom.Document;

/**
 * Static helpers for building and reading assertions. Every attribute created here uses one
 * namespace, and the readers filter on it.
 */
public abstract class SAMLUtilities {
	/**
	 * Checks if the SAML assertion has any roles.
	 * 
	 * @param samlAssertion -
	 *            the SAML assertion to check.
	 * @param roles -
	 *            the roles we are checking for.
	 * @return true if any of the roles are found, false otherwise.
	 */
	public static boolean hasRoles(SAMLAssertion samlAssertion, String... roles) {
		// A null or empty roles list gives false. Matching uses exact string equality.
		Collection includedRoles = SAMLUtilities.extractRoles(samlAssertion);
		if (roles != null) {
			for (String role : roles) {
				if (includedRoles.contains(role)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The type is used as the attribute name. The result is true if any value of that attribute
	 * equals the action.
	 */
	public static boolean hasPolicy(SAMLAssertion samlAssertion, String type, String action) {
		Collection<String> l = SAMLUtilities.extractAttributes(samlAssertion, type, "http://miridex.umd.edu/adapt/saml");
		return l.contains(action);
	}

	/**
	 * Extracts the roles from the SAML assertion.
	 * 
	 * @param samlAssertion -
	 *            the SAML that we are extracting from.
	 * @return the roles found.
	 */
	public static Collection<String> extractRoles(SAMLAssertion samlAssertion) {
		return extractAttributes(samlAssertion,
				"urn:pawn:attribute:role", 
				"http://miridex.umd.edu/adapt/saml");
	}
	
	public static Collection<String> extractFilePlans(SAMLAssertion samlAssertion) {
		return extractAttributes(samlAssertion, "urn:pawn:attribute:fileplan", 
				"http://miridex.umd.edu/adapt/saml");
	}
	
	/**
	 * An attribute must match both namespace and name exactly. Values from all attribute
	 * statements are gathered in order with duplicates kept. The result is empty if nothing
	 * matches. Values are cast to String.
	 */
	public static Collection<String> extractAttributes(SAMLAssertion samlAssertion, String attrName, String namespace) {
		Vector<String> valueList = new Vector<String>();
		Iterator statements = samlAssertion.getStatements();
		while (statements.hasNext()) {
			SAMLStatement statement = (SAMLStatement) statements.next();
			if (statement instanceof SAMLAttributeStatement) {
				Iterator attrs = ((SAMLAttributeStatement) statement)
						.getAttributes();
				while (attrs.hasNext()) {
					SAMLAttribute currentAttr = (SAMLAttribute) attrs.next();
					if(currentAttr.getNamespace().equals(namespace)) {
						if (currentAttr.getName().equals(attrName)) {
							for (Iterator values = currentAttr.getValues(); values
									.hasNext();) {
								valueList.add((String) values.next());
							}
						}
					}
				}
			}
		}
		return valueList;
	}
	
	/**
	 * Each subject name is cloned so callers can change the result without touching the assertion.
	 * A name that cannot be cloned is left out without notice.
	 */
	public static Collection<SAMLNameIdentifier> extractNameIdentifiers(
			SAMLAssertion assertion) {
		Vector<SAMLNameIdentifier> nameList = new Vector<SAMLNameIdentifier>();
		for (Iterator statements = assertion.getStatements(); statements
				.hasNext();) {
			SAMLStatement statement = (SAMLStatement) statements.next();
			if (statement instanceof SAMLSubjectStatement) {
				SAMLSubject subject = ((SAMLSubjectStatement) statement)
						.getSubject();
				
				try {
					SAMLNameIdentifier newName = (SAMLNameIdentifier) subject.getNameIdentifier().clone();
					nameList.add(newName);
				} catch (CloneNotSupportedException e) {
					// ignore for now
				}
			}
		}
		return nameList;
	}

	/**
	 * Creates a SAML assertion using the given user information. The SAML
	 * assertion will include the given attributes.
	 * 
	 * @param user -
	 *            the user we are creating the SAML assertion for.
	 * @param attributes -
	 *            the attributes that we are including in the SAML assertion.
	 * @param issuer -
	 *            the authority making the assertion.
	 * @param authorityURI -
	 *            the name qualifier of the user's name identifier.
	 * @param privKey -
	 *            the private key to sign the SAML assertion with.
	 * @param serverCertList -
	 *            the certificate chain.
	 * @param clientCert -
	 *            the client certificate.
	 * @return the newly created SAML assertion.
	 * @throws SAMLException
	 * @throws ParserConfigurationException
	 * @throws XMLSecurityException
	 */
	public static SAMLAssertion createAssertion(String user,
			Collection<SAMLAttribute> attributes, String authorityURI,
			String issuer, Key privKey, Certificate[] serverCertList,
			Certificate clientCert) throws SAMLException,
			ParserConfigurationException, XMLSecurityException {

		// generate the SAML subject for the givem user.
		SAMLNameIdentifier nameId = new SAMLNameIdentifier(user, authorityURI,
				"");
		SAMLSubject subject = new SAMLSubject();
		subject.setNameIdentifier(nameId);
		// Holder-of-key: the subject is confirmed by the key in its KeyInfo, which is the client
		// certificate added below.
		subject.addConfirmationMethod("urn:oasis:names:tc:SAML:1.0:cm:holder-of-key");

		// create the key info for the subject
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		// A fresh, empty document only owns the KeyInfo elements. It is never attached to the
		// assertion's own DOM here.
		Document d = db.newDocument();
		KeyInfo ki = new KeyInfo(d);
		X509Data certElem = new X509Data(d);
		// clientCert must be an X509Certificate or this cast throws.
		certElem.addCertificate((X509Certificate) clientCert);
		ki.add(certElem);
		subject.setKeyInfo(ki);

		// creating the attribute statement.
		SAMLAttributeStatement attrStatement = new SAMLAttributeStatement();
		attrStatement.setSubject(subject);
		attrStatement.setAttributes(attributes);

		// generate the SAML assertion
		// valid from now for as long as the holder's certificate is
		SAMLAssertion sa = new SAMLAssertion(issuer, new Date(System
				.currentTimeMillis()), ((X509Certificate) clientCert).getNotAfter(),
				null, null, null);
		sa.addStatement(attrStatement);

		// sign the SAML assertion.
		sa.sign("http://www.w3.org/2000/09/xmldsig#rsa-sha1", privKey, Arrays
				.asList(serverCertList));

		return sa;
	}

	/**
	 * Produces one role attribute plus one fileplan attribute per plan. A null filePlans gives the
	 * role only. The attributes sit in a HashSet, so their order is not kept.
	 */
	public static SAMLAssertion createAssertion(String user, String role,
			String authorityURI, String issuer, Key privKey,
			Certificate[] serverCertList, Certificate clientCert, String... filePlans)
			throws SAMLException, ParserConfigurationException,
			XMLSecurityException {
		Set<SAMLAttribute> attributes = new HashSet<SAMLAttribute>();
		SAMLAttribute attr = new SAMLAttribute();
		attr.addValue(role);
		attr.setName("urn:pawn:attribute:role");
		attr.setNamespace("http://miridex.umd.edu/adapt/saml");
		attributes.add(attr);
		if(filePlans!=null) {
			for(String plan: filePlans) {
				SAMLAttribute planAttr = createAttribute("urn:pawn:attribute:fileplan", plan);
				attributes.add(planAttr);
			}
		}
		return createAssertion(user, attributes, authorityURI, issuer, privKey, 
				serverCertList, clientCert);
	}

	/**
	 * Values are added in the order given. With no values, the attribute carries none.
	 */
	public static SAMLAttribute createAttribute(String name, String...values) throws SAMLException {
		SAMLAttribute attr = new SAMLAttribute();
		for(String value: values) {
			attr.addValue(value);
		}
		attr.setName(name);
		attr.setNamespace("http://miridex.umd.edu/adapt/saml");
		return attr;
	}
}
