<?xml version="1.0" encoding="UTF-8"?>
<!-- A Dublin Core record to an IMS metadata 1.2 lom. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns="http://www.imsglobal.org/xsd/imsmd_v1p2"
	xmlns:dc="http://purl.org/dc/elements/1.1/"
	exclude-result-prefixes="dc">

	<xsl:template match="/*">
		<lom>
			<general>
				<xsl:for-each select="dc:title">
					<title><xsl:call-template name="langstring"/></title>
				</xsl:for-each>
				<xsl:for-each select="dc:language">
					<language><xsl:value-of select="."/></language>
				</xsl:for-each>
				<xsl:for-each select="dc:description">
					<description><xsl:call-template name="langstring"/></description>
				</xsl:for-each>
				<xsl:for-each select="dc:subject">
					<keyword><xsl:call-template name="langstring"/></keyword>
				</xsl:for-each>
			</general>
			<xsl:if test="dc:creator">
				<lifecycle>
					<xsl:for-each select="dc:creator">
						<contribute>
							<centity><vcard><xsl:value-of select="."/></vcard></centity>
						</contribute>
					</xsl:for-each>
				</lifecycle>
			</xsl:if>
			<xsl:if test="dc:format or dc:identifier">
				<technical>
					<xsl:for-each select="dc:format">
						<format><xsl:value-of select="."/></format>
					</xsl:for-each>
					<xsl:for-each select="dc:identifier">
						<location><xsl:value-of select="."/></location>
					</xsl:for-each>
				</technical>
			</xsl:if>
		</lom>
	</xsl:template>

	<xsl:template name="langstring">
		<langstring>
			<xsl:if test="../dc:language">
				<xsl:attribute name="xml:lang"><xsl:value-of select="../dc:language"/></xsl:attribute>
			</xsl:if>
			<xsl:value-of select="."/>
		</langstring>
	</xsl:template>
</xsl:stylesheet>
