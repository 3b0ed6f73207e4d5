<?xml version="1.0" encoding="UTF-8"?>
<!-- An IMS metadata 1.2 lom to a Dublin Core record. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:ims="http://www.imsglobal.org/xsd/imsmd_v1p2"
	xmlns:dc="http://purl.org/dc/elements/1.1/"
	exclude-result-prefixes="ims">

	<xsl:template match="/ims:lom">
		<metadata>
			<xsl:for-each select="ims:general/ims:title/ims:langstring">
				<dc:title><xsl:value-of select="."/></dc:title>
			</xsl:for-each>
			<xsl:for-each select="ims:lifecycle/ims:contribute/ims:centity/ims:vcard">
				<dc:creator><xsl:value-of select="."/></dc:creator>
			</xsl:for-each>
			<xsl:for-each select="ims:general/ims:keyword/ims:langstring">
				<dc:subject><xsl:value-of select="."/></dc:subject>
			</xsl:for-each>
			<xsl:for-each select="ims:general/ims:description/ims:langstring">
				<dc:description><xsl:value-of select="."/></dc:description>
			</xsl:for-each>
			<xsl:for-each select="ims:technical/ims:format">
				<dc:format><xsl:value-of select="."/></dc:format>
			</xsl:for-each>
			<xsl:for-each select="ims:technical/ims:location">
				<dc:identifier><xsl:value-of select="."/></dc:identifier>
			</xsl:for-each>
			<xsl:for-each select="ims:general/ims:language">
				<dc:language><xsl:value-of select="."/></dc:language>
			</xsl:for-each>
		</metadata>
	</xsl:template>
</xsl:stylesheet>
