<?xml version="1.0" encoding="UTF-8"?>
<!-- A small monitor model: its contexts, their events, and the paths that each event part's
     elements fill in the Common Base Event. -->
<monitorModel name="Orders" version="20080101">
  <namespace prefix="cbe" uri="http://www.ibm.com/AC/commonbaseevent1_0_1"/>
  <namespace prefix="wbi" uri="http://www.ibm.com/xmlns/prod/websphere/monitoring/6.1"/>
  <namespace prefix="tns" uri="http://example.org/orders"/>
  <context name="Order">
    <event id="OrderPlaced" name="OrderPlaced" extensionName="OrderPlaced">
      <contextData name="ECSCurrentID" type="string"/>
      <extendedData name="channel" type="string"/>
      <part id="order" name="order" type="tns:Order" path="cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='order']/wbi:value">
        <element name="order" type="noValue">
          <element name="id" type="string" path="cbe:CommonBaseEvents/cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='order']/wbi:value/tns:order/tns:id/text()"/>
          <element name="amount" type="decimal" path="cbe:CommonBaseEvents/cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='order']/wbi:value/tns:order/tns:amount/text()"/>
          <element name="placed" type="dateTime" path="cbe:CommonBaseEvents/cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='order']/wbi:value/tns:order/tns:placed/text()"/>
        </element>
      </part>
    </event>
    <event id="OrderShipped" name="OrderShipped" extensionName="OrderShipped">
      <contextData name="ECSParentID" type="string"/>
      <part id="shipment" name="shipment" type="tns:Shipment" path="cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='shipment']/wbi:value">
        <element name="orderId" type="string" path="cbe:CommonBaseEvents/cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='shipment']/wbi:value/tns:shipment/tns:orderId/text()"/>
      </part>
    </event>
  </context>
</monitorModel>
