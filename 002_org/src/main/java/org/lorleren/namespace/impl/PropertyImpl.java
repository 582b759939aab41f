/*
 * Holds a name and a value, each written and read as an optional element in the lorleren
 * namespace, with name first. serializeBody writes an element only for a non-null field. The inner
 * Unmarshaller fills the fields with a state machine over states 0 to 6: 0 and 3 wait for the name
 * and value elements, 1 and 4 take their text, 2 and 5 wait for their end tags, and 6 hands every
 * event back to the parent. A missing element is skipped by moving on a state and re-running the
 * same event.
 */
package org.lorleren.namespace.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.lorleren.namespace.Property;
import org.lorleren.namespace.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import org.lorleren.namespace.impl.runtime.UnmarshallableObject;
import org.lorleren.namespace.impl.runtime.UnmarshallingContext;
import org.lorleren.namespace.impl.runtime.UnmarshallingEventHandler;
import org.lorleren.namespace.impl.runtime.Util;
import org.lorleren.namespace.impl.runtime.ValidatableObject;
import org.lorleren.namespace.impl.runtime.XMLSerializable;
import org.lorleren.namespace.impl.runtime.XMLSerializer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One name and value pair of a properties list; both are optional.
 */
public class PropertyImpl implements Property, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

	protected String _Name;
	protected String _Value;
	public final static Class version = (org.lorleren.namespace.impl.JAXBVersion.class);
	private static Grammar schemaFragment;
	private final static Class PRIMARY_INTERFACE_CLASS() {
		return (org.lorleren.namespace.Property.class);
	}

	public String getValue() {
		return _Value;
	}

	public void setValue(String value) {
		_Value = value;
	}

	public String getName() {
		return _Name;
	}

	public void setName(String value) {
		_Name = value;
	}

	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new PropertyImpl.Unmarshaller(context);
	}

	/**
	 * Fields are written in the order the unmarshaller reads them; a null field is left out
	 * entirely, so unmarshalling the output leaves it null again.
	 */
	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		if (_Name!= null) {
			context.startElement("http://www.lorleren.org/namespace", "name");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Name, "Name");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
		if (_Value!= null) {
			context.startElement("http://www.lorleren.org/namespace", "value");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Value, "Value");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
	}

	/**
	 * A property writes no attributes and declares no namespace URIs of its own.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
	}

	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
	}

	public Class getPrimaryInterface() {
		return PRIMARY_INTERFACE_CLASS();
	}

	/**
	 * Deserialized once per class on first use; each call wraps the shared grammar in a new
	 * REDocumentDeclaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------");
		}

		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return PropertyImpl.this;
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			outer:
			while (true) {
				switch (state) {
					case  0 :
						if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							return ;
						}
						// No name element here: skip to state 3 and re-run the same event, so a
						// value element can still be taken.
						state = 3;
						continue outer;
					case  3 :
						if (("value" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 4;
							return ;
						}
						// No value element either: go to state 6, where the event is returned to
						// the parent.
						state = 6;
						continue outer;
					case  6 :
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
				}
				break;
			}
			// Reached in states 1, 2, 4 and 5, where no element start is handled.
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			outer:
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue outer;
					case  2 :
						// Only the closing tag of name ends state 2, and it pops the attributes
						// pushed when name was entered.
						if (("name" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.popAttributes();
							state = 3;
							return ;
						}
						break;
					// Example, for a name element holding a and no value element: entering it
					// moves 0 to 1, the text sets _Name to a and moves to 2, leaving it moves to
					// 3, and the parent's end tag then goes from 3 to 6 and back to the parent,
					// leaving _Value null.
					case  3 :
						state = 6;
						continue outer;
					case  5 :
						if (("value" == ___local)&&("http://www.lorleren.org/namespace" == ___uri)) {
							context.popAttributes();
							state = 6;
							return ;
						}
						break;
					case  6 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
				}
				break;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			// Attributes are never consumed: states 0 and 3 move on to 6, and the event goes to
			// the parent.
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue;
					case  3 :
						state = 6;
						continue;
					case  6 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return ;
				}
				break;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  0 :
						state = 3;
						continue;
					case  3 :
						state = 6;
						continue;
					case  6 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
				}
				break;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		public void handleText(String value)
			throws SAXException
		{
			try {
				outer:
				while (true) {
					switch (state) {
						case  0 :
							state = 3;
							continue outer;
						// Text is stored only directly after the matching start tag; in states 2
						// and 5 it matches no case and is ignored.
						case  1 :
							_Name = value;
							state = 2;
							return ;
						case  3 :
							state = 6;
							continue outer;
						case  4 :
							_Value = value;
							state = 5;
							return ;
						case  6 :
							revertToParentFromText(value);
							return ;
					}
					break;
				}
			} catch (RuntimeException e) {
				// A RuntimeException thrown while storing or reverting is handed on together with
				// the text.
				handleUnexpectedTextException(value, e);
			}
		}

	}

}
