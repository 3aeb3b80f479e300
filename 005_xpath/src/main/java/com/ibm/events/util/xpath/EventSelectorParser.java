package com.ibm.events.util.xpath;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.jxpath.JXPathException;
import org.apache.commons.jxpath.ri.Compiler;
import org.apache.commons.jxpath.ri.Parser;
import org.apache.commons.jxpath.ri.compiler.Constant;
import org.apache.commons.jxpath.ri.compiler.CoreFunction;
import org.apache.commons.jxpath.ri.compiler.CoreOperation;
import org.apache.commons.jxpath.ri.compiler.CoreOperationAnd;
import org.apache.commons.jxpath.ri.compiler.CoreOperationEqual;
import org.apache.commons.jxpath.ri.compiler.CoreOperationGreaterThan;
import org.apache.commons.jxpath.ri.compiler.CoreOperationGreaterThanOrEqual;
import org.apache.commons.jxpath.ri.compiler.CoreOperationLessThan;
import org.apache.commons.jxpath.ri.compiler.CoreOperationLessThanOrEqual;
import org.apache.commons.jxpath.ri.compiler.CoreOperationNotEqual;
import org.apache.commons.jxpath.ri.compiler.CoreOperationOr;
import org.apache.commons.jxpath.ri.compiler.Expression;
import org.apache.commons.jxpath.ri.compiler.LocationPath;
import org.apache.commons.jxpath.ri.compiler.NodeTest;
import org.apache.commons.jxpath.ri.compiler.Step;
import org.apache.commons.jxpath.ri.compiler.TreeCompiler;
import org.eclipse.hyades.logging.events.cbe.util.EventHelpers;

/**
 * This is the translator class that translates XPath selectors
 * on common base events into JXPath selectors on a JavaBean
 * affixed with predicate functions.
 * The parser only accepts location paths of a single
 * CommonBaseEvent step with predicates, of the form
 * CommonBaseEvent[(@selector <op> value)]. Only =, !=, >, >=, <, <=,
 * and, or and not operators and primitive types are accepted.
 */
public class EventSelectorParser {
  private static final String COPYRIGHT =
    "\nAcme Widgets Confidential OCO Source Material" +
    "\n5724-I63, 5724-H88, 5655-N02, 5733-W70 (C) COPYRIGHT" +
    " Acme Widgets 2003, 2004, 2005" +
    "\nThe source code for this program is not published or otherwise divested" +
    "\nof its trade secrets, irrespective of what has been deposited with the" +
    "\nU.S. Copyright Office" + "\n";

	/**
	 * The class name is passed to every entering, exiting and logp call, so trace records name
	 * this class.
	 */
	private static final String CLASS_NAME = EventSelectorParser.class.getName();

	private static final Logger trcLogger =
	  Logger.getLogger(CLASS_NAME);

                                // The default buffer size of a StringBuffer.
  private static final int DEFAULT_BUFFER_SIZE = 128; 

                                // Describes the XPath axis symbol for the
                                // attribute axis.  
  private static final String XPATH_ATTRIBUTE_AXIS = "@";

                                // Describes the XPath character used
                                // to step between two location steps.
  private static final String XPATH_LOCATION_STEP_SEPARATOR = "/";

                                // Describes the XPath symbol used
                                // to begin a predicate expression.
  private static final String XPATH_PREDICATE_BEGIN_BRACKET = "[";

                                // Describes the XPath symbol used
                                // to end a predicate expression.
  private static final String XPATH_PREDICATE_END_BRACKET = "]";

                                // Describes the XPath symbol used
                                // to begin a function's arguments.
  private static final String XPATH_FUNCTION_OPEN_PAREN = "(";

                                // Describes the XPath symbol used
                                // to end a function's arguments.
  private static final String XPATH_FUNCTION_CLOSE_PAREN = ")";

                                // Describes the XPath function symbol for
                                // not.
	private static final String XPATH_FUNCTION_NOT = "not";	

                                // Describes the XPath function symbol for
                                // true, compared against the setXXXX
                                // properties.
  private static final String XPATH_FUNCTION_TRUE = "true";

                                // Describes the XPath symbol for space.
  private static final String XPATH_SPACE = " ";

                                // Describes the XPath symbol for quotes.
  private static final String XPATH_QUOTE = "'";

                                // Describes the XPath symbol for equals.
  private static final String XPATH_EQUAL = "=";

                                // Describes the XPath operator symbol for
                                // and.
  private static final String XPATH_OPERATOR_AND = "and";

                                // Describes the XPath operator symbol for
                                // or.
  private static final String XPATH_OPERATOR_OR = "or";

                                // Describes the XPath constant type for
                                // unknown.
  private static final int XPATH_CONSTANT_TYPE_UNKNOWN = 0;
  
                                // Describes the XPath constant type for
                                // numbers.
  private static final int XPATH_CONSTANT_TYPE_NUMBER = 1;
  
                                // Describes the XPath constant type for
                                // strings.
  private static final int XPATH_CONSTANT_TYPE_STRING = 2;
  
                                // Describes the XPath constant type for
                                // dateTime.
  private static final int XPATH_CONSTANT_TYPE_DATE_TIME = 3;

                                // Describes the CommonBaseEvent property
                                // for severity.
  private static final String CBE_SEVERITY = "severity";

                                // Describes the setXXXX method for
                                // the severity property.
  private static final String CBE_IS_SET_SEVERITY = "setSeverity";

                                // Describes the CommonBaseEvent property
                                // for priority.
  private static final String CBE_PRIORITY = "priority";

                                // Describes the setXXXX method for
                                // the priority property.
  private static final String CBE_IS_SET_PRIORITY = "setPriority";

                                // Describes the CommonBaseEvent property
                                // for sequenceNumber.
  private static final String CBE_SEQUENCE_NUMBER = "sequenceNumber";

                                // Describes the setXXXX method for
                                // the sequenceNumber property.
  private static final String CBE_IS_SET_SEQUENCE_NUMBER =
    "setSequenceNumber";

                                // Describes the generic CommonBaseEvent 
                                // property for repeatCount.
  private static final String CBE_REPEAT_COUNT = "repeatCount";

                                // Describes the setXXXX method for
                                // the repeatCount property.
  private static final String CBE_IS_SET_REPEAT_COUNT = "setRepeatCount";

                                // Describes the generic CommonBaseEvent 
                                // property for elapsedTime.
  private static final String CBE_ELAPSED_TIME = "elapsedTime";

                                // Describes the setXXXX method for
                                // the elapsedTime property.
  private static final String CBE_IS_SET_ELAPSED_TIME = "setElapsedTime";

                                // Describes the generic CommonBaseEvent 
                                // property for creationTime.
  private static final String CBE_CREATION_TIME = "creationTime";

                                // Describes the generic CommonBaseEvent 
                                // property for creationTime as a long.
  private static final String CBE_CREATION_TIME_AS_LONG = "creationTimeAsLong";

                                // Describes the generic CommonBaseEvent 
                                // property for values.
  private static final String CBE_EDE_VALUES = "values";

                                // Describes the generic CommonBaseEvent 
                                // property for name.
  private static final String CBE_NAME = "name";

                                // Describes the generic CommonBaseEvent 
                                // property for valuesAsDateAsLong.
  private static final String CBE_EDE_VALUES_AS_DATE_AS_LONG =
    "valuesAsDateAsLong";

                                // Describes the generic CommonBaseEvent 
                                // property for extendedDataElements.
  private static final String CBE_EXTENDED_DATA_ELEMENTS =
    "extendedDataElements";

                                // Describes the extended data element
                                // property for children.
  private static final String CBE_EDE_CHILDREN = "children";
                                
                                // Describes the extended data element
                                // attribute for type.
  private static final String CBE_EDE_TYPE = "type";

                                // Describes the extended data element
                                // type value for dateTime.
  private static final String CBE_EDE_TYPE_DATE_TIME = "dateTime";

	/**
	 * Constructor for creating the translator that parses 
	 * eventSelector filters.
	 */	
	public EventSelectorParser() {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, "EventSelectorParser"); //$NON-NLS-1$
		}
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, "EventSelectorParser"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the JXPath representation of the event XPath
	 * selector.
	 *
   * @param selector The event selector that is to be parsed by JXPath.
   * 
   * @return java.lang.String The parsed version of the selector to be used
   *   by JXPath to match events.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector.
   * 
   */
	public String parseEventSelector(String selector)
	  throws InvalidEventSelectorException {

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, "parseEventSelector", selector); //$NON-NLS-1$
		}
		
		String translatedSelector = null;

                                // Parse the selector into an
                                // expression.
		Expression expression = null;

		if(selector != null) {
			try {
				                              // Parse expression parses the filter using the
				                              // JXPath tree compiler to create an Expression 
				                              // tree.
				expression = 
           (Expression) Parser.parseExpression(selector, 
             new TreeCompiler()
           );
				                              // Validate the expression.
				validateExpression(expression);
				                              // Translate the expression into JXPath.
				translatedSelector = translateExpression(expression);
			} catch(InvalidEventSelectorException exception) {
				if(trcLogger.isLoggable(Level.FINE)) {
					trcLogger.logp(Level.FINE, CLASS_NAME, "parseEventSelector", //$NON-NLS-1$
						"The event selector " + //$NON-NLS-1$ 
						selector + " is not valid for filtering events", //$NON-NLS-1$
						exception );
				}
				// A validation failure is rethrown unchanged so its specific message code is kept.
				throw exception;
			} catch(JXPathException exception) {
				if(trcLogger.isLoggable(Level.FINE)) {
					trcLogger.logp(Level.FINE, CLASS_NAME, "parseEventSelector", //$NON-NLS-1$
						"Received JXPathException when parsing event selector " + //$NON-NLS-1$ 
						selector,
						exception );
				}
				// A syntax error from the JXPath parser becomes CEICM0001 with the selector as its
				// argument. The JXPath exception is kept as the cause.
				throw new InvalidEventSelectorException("CEICM0001", //$NON-NLS-1$
                  "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
                  new Object[] {selector},
                  exception);
			}
		} else {
			// A null selector gets IllegalArgumentException, not InvalidEventSelectorException.
			// Callers that only catch the latter will not see it.
			throw new IllegalArgumentException(
        "The event selector cannot be null"); //$NON-NLS-1$
		}
				
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
				"parseEventSelector", 
				translatedSelector
			); //$NON-NLS-1$
		}
		
		// The result is never null here, because every failure path above throws.
		return translatedSelector;
	}
	
  /**
   * Returns the type of the expression.
   *
   * @param constant The constant expression that represent the
   *   value to be translated as JXPath.
   * 
   * @return int The type of the expression.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */	
	private int getXPathConstantType(Constant constant)
	  throws InvalidEventSelectorException {

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
				"getXPathConstantType", 
				constant
			); //$NON-NLS-1$
		}
		                                // The type of the Xpath constant.
		int constantType = XPATH_CONSTANT_TYPE_UNKNOWN;
		
                                // Get a string version of the constant
                                // to help determine the value's type.
		String constantString = constant.toString();
		
                                // If the constant is a quoted string
                                // it is either a dateTime or just
                                // a string of characters.
		if(constantString.startsWith(XPATH_QUOTE) && 
		  constantString.endsWith(XPATH_QUOTE)) {

                                // The value of the string is defined
                                // between the surrounding quotes.
		  String valueString = constantString.substring(1,
		    constantString.length() - 1);
		    
			try {
        String dateTimeString = valueString;

        // Only the success or the IllegalArgumentException matters here. The parsed long is thrown
        // away and computed again in translateConstantDateTime.
        EventHelpers.dateToLong(dateTimeString);

                                // If the string parsed as a XML DateTime 
                                // language type, then we can safely consider
                                // this string as valid for conversion to 
                                // a long
        constantType = XPATH_CONSTANT_TYPE_DATE_TIME;
			} catch (IllegalArgumentException unparsedException) {
				if(trcLogger.isLoggable(Level.FINEST)) {
					trcLogger.logp(Level.FINEST, CLASS_NAME, "getXPathConstantType", //$NON-NLS-1$
						"Constant " + //$NON-NLS-1$ 
						constantString + " is not a dateTime"
					); //$NON-NLS-1$ 
				}
                                // The string does not represent a CBE dateTime.
                constantType = XPATH_CONSTANT_TYPE_STRING;
			}
  } else {
    // An unquoted constant counts as a number if Double.parseDouble accepts it, so both 5 and 5.0
    // qualify. Anything else leaves the type UNKNOWN, and translateConstant rejects it.
    try {
      Double.parseDouble(constantString);

      constantType = XPATH_CONSTANT_TYPE_NUMBER;
    } catch (NumberFormatException unparsedException) {
      if(trcLogger.isLoggable(Level.FINE)) {
        trcLogger.logp(Level.FINE, CLASS_NAME, "getXPathConstantType", //$NON-NLS-1$
          "Constant " + //$NON-NLS-1$ 
          constant + " is not a number or a string"
        ); //$NON-NLS-1$
      }
    }
  }
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
				"getXPathConstantType", 
				String.valueOf(constantType)
			); //$NON-NLS-1$
		}
		          	
		return constantType;
	}

	/**
	 * Creates the JXPath primitive representation of the
	 * literal XPath expression.
	 *
   * @param constant The constant expression that represent the
   *   value to be translated as JXPath.
   * 
   * @return java.lang.String The string representing the primitive
   *   number found in the JXPath.	
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateConstant(Constant constant)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
				"translateConstant", // $NON-NLS-1$
				constant
			); //$NON-NLS-1$
		}
		
		String primitiveString = null;

                                // If the constant is neither a number or a 
                                // string than the constant is invalid.
		if(getXPathConstantType(constant) == XPATH_CONSTANT_TYPE_UNKNOWN) {
      if(trcLogger.isLoggable(Level.FINE)) {
        trcLogger.logp(Level.FINE, CLASS_NAME, "translateConstant", //$NON-NLS-1$
          "Constant " + //$NON-NLS-1$ 
          constant + " is not a number or a string"
        ); //$NON-NLS-1$
      }

			throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
        "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
        new Object[] {constant.toString()});
		}
		
    // The constant text is passed through unchanged. This method only enforces that the value is a
    // number, a string or a dateTime.
    primitiveString = constant.toString();
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
				"translateConstant", 
				primitiveString
			); //$NON-NLS-1$
		}
						
		return primitiveString;
	}

	/**
	 * Creates the long primitive representation of the
	 * dateTime XPath expression.
	 *
   * @param constant The constant expression that represent the
   *   dateTime value to be translated as JXPath.
   * 
   * @return java.lang.String The string representing the value found in
   *   the dateTime.
   * 
   */
	private String translateConstantDateTime(Constant constant)
	  throws InvalidEventSelectorException {

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
				"translateConstantDateTime", // $NON-NLS-1$
				constant
			); //$NON-NLS-1$
		}
		
    String result = null;
    
		// This returns null unless the constant is a dateTime. Callers only reach it after
		// checking the type, so the null never gets into the output.
		if(getXPathConstantType(constant) == 
		  XPATH_CONSTANT_TYPE_DATE_TIME) {

                                // Strip the surrounding quotes from the
                                // constant's string form.
		  String constantString = constant.toString();
		  // The surrounding single quotes are removed before conversion. For example,
		  // '2002-05-30T09:00:00' is passed as 2002-05-30T09:00:00.
		  String xmlDateTime = 
		    constantString.substring(1, constantString.length() - 1);
	
      result =
        Long.toString(EventHelpers.dateToLong(xmlDateTime));
	  }
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
				"translateConstantDateTime", 
				result
			); //$NON-NLS-1$
		}
		          	
		return result;
	}

	/**
	 * Creates the primitive representation of the XPath core
   * function.
   * 
	 * @param coreFunction The core function to translate.
	 * 
	 * @return java.lang.String The String representation of the
	 *   core function.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events
   */
	private String translateCoreFunction(CoreFunction coreFunction)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
				"translateCoreFunction", // $NON-NLS-1$ 
				coreFunction
			); //$NON-NLS-1$
		}
		
		String translatedCoreFunction = null;
		
                                // Only the not function is translated,
                                // other functions are kept as they are.
		if(coreFunction.getFunctionCode() == Compiler.FUNCTION_NOT) {
      translatedCoreFunction = translateCoreFunctionNot(coreFunction);
		} else {
      // Functions other than not() are copied as printed, so their arguments are not translated.
      // For example, a property name inside such a function gets no setXXXX guard or long
      // conversion.
      translatedCoreFunction = coreFunction.toString();
		}
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
			  "translateCoreFunction", // $NON-NLS-1$ 
			  translatedCoreFunction
			); //$NON-NLS-1$
		}
						
		return translatedCoreFunction;
	}

	/**
   * Creates the primitive representation of the XPath
   * function not.
   * 
	 * @param coreFunction The not core function to translate.
	 * 
	 * @return java.lang.String The String representation of the
	 *   function not.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events
   */
	private String translateCoreFunctionNot(CoreFunction coreFunction)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
				"translateCoreFunctionNot", // $NON-NLS-1$ 
				coreFunction
			); //$NON-NLS-1$
		}
		
    String translatedCoreFunction = null;
		                                // Arguments of the core function.
		Expression[] arguments = null;
		
    arguments = coreFunction.getArguments();

    StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

    returnBuffer.append(XPATH_FUNCTION_NOT);
    returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
    // Only the first argument of not() is translated and kept.
    returnBuffer.append(translateExpression(arguments[0]));
    returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);
    translatedCoreFunction = returnBuffer.toString();

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
			  "translateCoreFunctionNot", // $NON-NLS-1$ 
			  translatedCoreFunction
			); //$NON-NLS-1$
		}
						
		return translatedCoreFunction;
	}

	/**
	 * Creates the primitive representation of the
   * core operation and, or, =, !=, >, >=, <, and <= XPath
   * operators.
   * 
	 * @param coreOperation The core operation
	 * @return java.lang.String The string representation of the
	 *   core operation in primitive.
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events
   * 
   */
	private String translateCoreOperation(CoreOperation coreOperation)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, "translateCoreOperation", //$NON-NLS-1$
			  coreOperation);
		}
		
    String translatedCoreOperation = null;
		if((coreOperation instanceof CoreOperationAnd) ||
		  (coreOperation instanceof CoreOperationOr)) {
			translatedCoreOperation = translateCoreOperationJoin(coreOperation);
    } else if((coreOperation instanceof CoreOperationEqual) ||
		  (coreOperation instanceof CoreOperationNotEqual) ||
      (coreOperation instanceof CoreOperationGreaterThan) ||
      (coreOperation instanceof CoreOperationGreaterThanOrEqual) ||
      (coreOperation instanceof CoreOperationLessThan) ||
      (coreOperation instanceof CoreOperationLessThanOrEqual)) {
                                // Any core comparison operator.
      translatedCoreOperation =
        translateCoreOperationCompare(coreOperation);
		} else {
      // Operations that are neither joins nor comparisons are copied through as printed.
      translatedCoreOperation = coreOperation.toString();
		}

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, "translateCoreOperation", //$NON-NLS-1$
        translatedCoreOperation
      );
		}
		
		return translatedCoreOperation;
	}

	/**
	 * Creates the primitive representation of the
	 * comparison core operations =, !=, >, >=, <, and <=.
	 *
   * @param coreOperation The core operation to translate to primitive.
   * 
   * @return java.lang.String The string representation of the
   *   core operation in primitive.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateCoreOperationCompare(CoreOperation coreOperation)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateCoreOperationCompare", // $NON-NLS-1$
        coreOperation
      ); //$NON-NLS-1$
		}
		
    String translatedCoreOperation = null;

		                                // Arguments of the core operation.
		Expression[] arguments = null;
		
    arguments = coreOperation.getArguments();
		
                                // Used to hold typed arguments to the core 
                                // operation.
		Expression left = arguments[0];
  Expression right = arguments[1];

    StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

                                // Need to determine if the
                                // left is LocationPath and
                                // right is Constant operation or
                                // left is Constant and
                                // right is a LocationPath operation
    if((left instanceof LocationPath) &&
      (right instanceof Constant)) {
      LocationPath locationPath = (LocationPath) left;
      Constant constantValue = (Constant) right;
      int constantType = 
        getXPathConstantType(constantValue);
      Step[] locationPathSteps = locationPath.getSteps();
      if(locationPathSteps.length == 0) {
        throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { coreOperation.toString() });
      }
      Step lastLocationPathStep =
        locationPathSteps[locationPathSteps.length - 1];
      String axisName =
        lastLocationPathStep.getNodeTest().toString();

        // This list of properties must match the names mapped in
        // translateCoreOperationComparePrimitive and translateLocationPathStep. For these
        // properties only numeric constants are accepted. A quoted string or a dateTime is
        // rejected with CEICM0002.
        if(axisName.equals(CBE_SEVERITY) ||
        axisName.equals(CBE_PRIORITY) ||
        axisName.equals(CBE_REPEAT_COUNT) ||
        axisName.equals(CBE_SEQUENCE_NUMBER) ||
        axisName.equals(CBE_ELAPSED_TIME)) {

			                        // Special handling and 
			                        // @setXXXX = true()
		    if(constantType != XPATH_CONSTANT_TYPE_NUMBER) {
          if(trcLogger.isLoggable(Level.FINE)) {
            trcLogger.logp(Level.FINE, CLASS_NAME, "translateCoreOperationCompare", //$NON-NLS-1$
              "Expression " + //$NON-NLS-1$ 
              coreOperation + " is not a valid comparison expression"
            ); //$NON-NLS-1$
          }

				          throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
                    "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
                    new Object[] { coreOperation.toString() });
			        }
        returnBuffer.append(
          translateCoreOperationComparePrimitive(coreOperation));
      } else if(axisName.equals(CBE_CREATION_TIME)) {
        if(constantType == XPATH_CONSTANT_TYPE_DATE_TIME) {
                                // Take the text representation of the 
                                // creationTime and convert it to
                                // a long.
          returnBuffer.append(translateCreationTimeLocationPath(locationPath));
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(coreOperation.getSymbol());
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(translateConstantDateTime(constantValue));
			                       	// @creationTimeAsLong = 12345
        } else {
          if(trcLogger.isLoggable(Level.FINE)) {
            trcLogger.logp(Level.FINE, CLASS_NAME, "translateCoreOperationCompare", //$NON-NLS-1$
             "Creation time must be compared to a dateTime value"); //$NON-NLS-1$
          }

				  throw new InvalidEventSelectorException("CEICM0003", //$NON-NLS-1$
            "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
            new Object[] { coreOperation.toString() });
        }
      } else if(axisName.equals(CBE_EDE_VALUES)) {
                                // An extendedDataElements.values =
                                // '2002-05-30T09:00:00'	
        if(constantType == XPATH_CONSTANT_TYPE_DATE_TIME) {
		      returnBuffer.append(translateValuesDateTimeLocationPath(
            locationPath));
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(coreOperation.getSymbol());
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(translateConstantDateTime(constantValue));

                                // In the case where the type of the constant
                                // is a dateTime and the match on the type
                                // returns false, we need to attempt to do
                                // a string match.  This is only done
                                // for the = and != operations.
          if((coreOperation instanceof CoreOperationEqual) ||
            (coreOperation instanceof CoreOperationNotEqual)) {

			                        // ... or extendedDataElements/values =
			                        // '2002-05-30T09:00:00+01:00'
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(XPATH_OPERATOR_OR);
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(
              translateLocationPath(locationPath));
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(coreOperation.getSymbol());
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(translateConstant(constantValue));
          }
      } else {	
                                // An extendedDataElements.values =
                                // 'string value'
 		      returnBuffer.append(
            translateLocationPath(locationPath));
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(coreOperation.getSymbol());
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(
            translateConstant(constantValue));
        }
      } else {
                                // Any other location path compared
                                // to a constant.
        returnBuffer.append(
          translateLocationPath(locationPath));
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(coreOperation.getSymbol());
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(
          translateConstant(constantValue));
      }
    } else if((left instanceof Constant) &&
      (right instanceof LocationPath)) {
      Constant constantValue = (Constant) left;
      LocationPath locationPath = (LocationPath) right;
      int constantType = 
        getXPathConstantType(constantValue);
      Step[] locationPathSteps = locationPath.getSteps();
      if(locationPathSteps.length == 0) {
        throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { coreOperation.toString() });
      }
      Step lastLocationPathStep =
        locationPathSteps[locationPathSteps.length - 1];
      String axisName =
        lastLocationPathStep.getNodeTest().toString();
      // This is the same property list and number-only rule as the location-path-first branch. The
      // two branches must be kept in step.
      if(axisName.equals(CBE_SEVERITY) ||
        axisName.equals(CBE_PRIORITY) ||
        axisName.equals(CBE_REPEAT_COUNT) ||
        axisName.equals(CBE_SEQUENCE_NUMBER) ||
        axisName.equals(CBE_ELAPSED_TIME)) {

			                        // Special handling and
			                        // @setXXXX = true()
        if(constantType != XPATH_CONSTANT_TYPE_NUMBER) {
          if(trcLogger.isLoggable(Level.FINE)) {
            trcLogger.logp(Level.FINE, CLASS_NAME, "translateCoreOperationCompare", //$NON-NLS-1$
              "Expression " + //$NON-NLS-1$ 
              coreOperation + " is not a valid comparison expression"
            ); //$NON-NLS-1$
          }

				        throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
                  "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
                  new Object[] { coreOperation.toString() });
		    }
        returnBuffer.append(
           translateCoreOperationComparePrimitive(coreOperation));
      } else if(axisName.equals(CBE_CREATION_TIME)) {
	      if(constantType == XPATH_CONSTANT_TYPE_DATE_TIME) {
                                // Take the text representation of the 
                                // creationTime and convert it to
                                // a long.
          returnBuffer.append(translateConstantDateTime(constantValue));
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(coreOperation.getSymbol());
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(translateCreationTimeLocationPath(locationPath));
	      } else {
          if(trcLogger.isLoggable(Level.FINE)) {
            trcLogger.logp(Level.FINE, CLASS_NAME, "translateCoreOperationCompare", //$NON-NLS-1$
              "Creation time must be compared to a dateTime value"); //$NON-NLS-1$
          }

					throw new InvalidEventSelectorException("CEICM0003", //$NON-NLS-1$
                  "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
                  new Object[] { coreOperation.toString() });
        }
      } else if(axisName.equals(CBE_EDE_VALUES)) {
                                // '2002-05-30T09:00:00' =
                                // extendedDataElements.values
		      if(constantType == XPATH_CONSTANT_TYPE_DATE_TIME) {
          returnBuffer.append(translateConstantDateTime(constantValue));
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(coreOperation.getSymbol());
          returnBuffer.append(XPATH_SPACE);
          returnBuffer.append(
            translateValuesDateTimeLocationPath(locationPath));

                                // In the case where the type of the constant
                                // is a dateTime and the match on the type
                                // returns false, we need to attempt to do
                                // a string match.  This is only done
                                // for the = and != operations.
          if((coreOperation instanceof CoreOperationEqual) ||
            (coreOperation instanceof CoreOperationNotEqual)) {

			                        // ... or '2002-05-30T09:00:00'
			                        // = extendedDataElements/values
						returnBuffer.append(XPATH_SPACE);
  				  returnBuffer.append(XPATH_OPERATOR_OR);
	          returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(
              translateConstant(constantValue));
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(coreOperation.getSymbol());
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(
              translateLocationPath(locationPath));
          }
        } else {	
			                        // 'string value' = extendedDataElements.values
            returnBuffer.append(
              translateConstant(constantValue));
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(coreOperation.getSymbol());
            returnBuffer.append(XPATH_SPACE);
            returnBuffer.append(
              translateLocationPath(locationPath));
        }
      } else {
			                        // A constant compared to any other
			                        // location path.
        returnBuffer.append(
          translateConstant(constantValue));
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(coreOperation.getSymbol());
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(
          translateLocationPath(locationPath));
      }
    } else {
                                // Translate both operands as generic
                                // expressions.
      returnBuffer.append(translateExpression(left));
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(coreOperation.getSymbol());
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(translateExpression(right));
    }

    translatedCoreOperation = returnBuffer.toString();

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateCoreOperationCompare", // $NON-NLS-1$
        translatedCoreOperation
      ); //$NON-NLS-1$
		}
				
		return translatedCoreOperation;
	}

	/**
	 * Creates the primitive representation of the
	 * core operation comparing a primitive to a
   * primitive.
	 *
   * @param coreOperation The core operation to translate to primitive.
   * 
   * @return java.lang.String The string representation of the
   *   core operation in primitive.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateCoreOperationComparePrimitive(
    CoreOperation coreOperation)
	  throws InvalidEventSelectorException {

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateCoreOperationComparePrimitive", // $NON-NLS-1$
        coreOperation
      ); //$NON-NLS-1$
		}
		
	  String translatedCoreOperation = null;

		                                // Arguments of the core operation.
		Expression[] arguments = null;
		
    arguments = coreOperation.getArguments();
		
                                // Used to hold typed arguments to the core 
                                // operation.
		Expression left = arguments[0];
    Expression right = arguments[1];
		
		String attributeValue = null;
		Step[] locationPathSteps = null; 

    StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

                                // Need to determine if the
                                // left is LocationPath and right is Constant
                                // operation or left is Constant
                                // and right is a LocationPath operation
    if((left instanceof LocationPath) &&
      (right instanceof Constant)) {
      LocationPath locationPath = (LocationPath) left;

      locationPathSteps = locationPath.getSteps();

      // A primitive comparison must name exactly one attribute step with no predicates, such as
      // @severity. Paths like a/@severity or @severity[1] are rejected with CEICM0002.
      if(locationPathSteps.length != 1) {
	      if(trcLogger.isLoggable(Level.FINE)) {
		      trcLogger.logp(Level.FINE, CLASS_NAME, "translateCoreOperationComparePrimitive", //$NON-NLS-1$
			      "Expression " + //$NON-NLS-1$ 
			      coreOperation + " is not a valid comparison expression"
         ); //$NON-NLS-1$
				}

				throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { coreOperation.toString() });
        }
      int axisValue = locationPathSteps[0].getAxis();
      String axisName =
        locationPathSteps[0].getNodeTest().toString();
      Expression[] predicates = locationPathSteps[0].getPredicates();
		
      if(axisValue != Compiler.AXIS_ATTRIBUTE ||
        predicates.length != 0) {
        if(trcLogger.isLoggable(Level.FINE)) {
          trcLogger.logp(Level.FINE, CLASS_NAME,
            "translateCoreOperationComparePrimitive", //$NON-NLS-1$
            "Expression " + //$NON-NLS-1$ 
            coreOperation + " is not a valid comparison expression"
          ); //$NON-NLS-1$
        }

      throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { coreOperation.toString() });
        }
                                // Get constant value.
      attributeValue = 
        translateConstant((Constant)right);

              String setFunction = null;

        String operationName = null;

                                // The attribute comparison operation.
        String operationSymbol = coreOperation.getSymbol();

                                // The following if statement compares
                                // the location path step name to the strings
                                // specified to determine the property
                                // and its setXXXX property to compare
                                // against attributeValue.
      if (axisName.equals(CBE_SEVERITY)) {

        operationName = CBE_SEVERITY;
        setFunction = CBE_IS_SET_SEVERITY;
      } else if (axisName.equals(CBE_PRIORITY)) {

        operationName = CBE_PRIORITY;
        setFunction = CBE_IS_SET_PRIORITY;
      } else if (axisName.equals(CBE_REPEAT_COUNT)) {

        operationName = CBE_REPEAT_COUNT;
        setFunction = CBE_IS_SET_REPEAT_COUNT;
      } else if (axisName.equals(CBE_SEQUENCE_NUMBER)) {

        operationName = CBE_SEQUENCE_NUMBER;
        setFunction = CBE_IS_SET_SEQUENCE_NUMBER;
      } else if (axisName.equals(CBE_ELAPSED_TIME)) {

        operationName = CBE_ELAPSED_TIME;
        setFunction = CBE_IS_SET_ELAPSED_TIME;
      }

                                // @setXXX = true()
      returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
      // This output guards the comparison with a check that the property was set. For example,
      // @severity > 30 becomes @setSeverity = true() and @severity > 30. The guard comes first, so
      // an event that never set severity fails the test. Its default value is never compared.
      returnBuffer.append(setFunction);
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(XPATH_EQUAL);
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(XPATH_FUNCTION_TRUE);
      returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
      returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);

                                // @setXXX = true() and
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(XPATH_OPERATOR_AND);
      returnBuffer.append(XPATH_SPACE);

                                // @setXXX = true() and @operationName
      returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
      returnBuffer.append(operationName);
                                // @setXXX = true() and @operationName <op>
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(operationSymbol);
      returnBuffer.append(XPATH_SPACE);
                                // @setXXX = true() and @operationName <op>
                                // constantValue
      returnBuffer.append(attributeValue);
                                              
    } else if((left instanceof Constant) &&
      (right instanceof LocationPath)) {

      locationPathSteps = ((LocationPath) right).getSteps();

      // This applies the same single-attribute-step rule when the path is on the right.
      if(locationPathSteps.length != 1) {
	      if(trcLogger.isLoggable(Level.FINE)) {
		      trcLogger.logp(Level.FINE, CLASS_NAME, "translateCoreOperationComparePrimitive", //$NON-NLS-1$
			      "Expression " + //$NON-NLS-1$ 
			      coreOperation + " is not a valid comparison expression"
         ); //$NON-NLS-1$
				}

        throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { coreOperation.toString() });
        }
      int axisValue = locationPathSteps[0].getAxis();
      String axisName =
        locationPathSteps[0].getNodeTest().toString();
      Expression[] predicates = locationPathSteps[0].getPredicates();
		
      if(axisValue != Compiler.AXIS_ATTRIBUTE ||
        predicates.length != 0) {
        if(trcLogger.isLoggable(Level.FINE)) {
          trcLogger.logp(Level.FINE, CLASS_NAME,
            "translateCoreOperationComparePrimitive", //$NON-NLS-1$
            "Expression " + //$NON-NLS-1$ 
            coreOperation + " is not a valid comparison expression"
          ); //$NON-NLS-1$
        }

      throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
        "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
        new Object[] { coreOperation.toString() });
      }
                                // Get constant value.
      attributeValue = 
        translateConstant((Constant) left);

      String setFunction = null;

      String operationName = null;

                                // The attribute comparison operation.
      String operationSymbol = coreOperation.getSymbol();

      if (axisName.equals(CBE_SEVERITY)) {

        operationName = CBE_SEVERITY;
        setFunction = CBE_IS_SET_SEVERITY;
      } else if (axisName.equals(CBE_PRIORITY)) {

        operationName = CBE_PRIORITY;
        setFunction = CBE_IS_SET_PRIORITY;
      } else if (axisName.equals(CBE_REPEAT_COUNT)) {

        operationName = CBE_REPEAT_COUNT;
        setFunction = CBE_IS_SET_REPEAT_COUNT;
      } else if (axisName.equals(CBE_SEQUENCE_NUMBER)) {

        operationName = CBE_SEQUENCE_NUMBER;
        setFunction = CBE_IS_SET_SEQUENCE_NUMBER;
      } else if (axisName.equals(CBE_ELAPSED_TIME)) {

        operationName = CBE_ELAPSED_TIME;
        setFunction = CBE_IS_SET_ELAPSED_TIME;
      }

                                // @setXXX = true()
      returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
      // With the constant on the left, operand order is kept so the operator still reads the right
      // way round. For example, 30 < @severity becomes @setSeverity = true() and 30 < @severity.
      returnBuffer.append(setFunction);
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(XPATH_EQUAL);
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(XPATH_FUNCTION_TRUE);
      returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
      returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);

                                // @setXXX = true() and
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(XPATH_OPERATOR_AND);
      returnBuffer.append(XPATH_SPACE);
                                // @setXXX = true() and constantValue
      returnBuffer.append(attributeValue);
                                // @setXXX = true() and constantValue <op>
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(operationSymbol);
      returnBuffer.append(XPATH_SPACE);
                                // @setXXX = true() and constantValue <op>
                                // @operationName
      returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
      returnBuffer.append(operationName);
    }

    translatedCoreOperation = returnBuffer.toString();

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateCoreOperationComparePrimitive", // $NON-NLS-1$
        translatedCoreOperation
       ); //$NON-NLS-1$
		}
				
		return translatedCoreOperation;
	}

	/**
	 * Creates the primitive representation of the
	 * core operation and or or for return
	 * by the translateCoreOperation method call.
	 *
   * @param coreOperation The core operation to translate to primitive.
   * 
   * @return java.lang.String Returns the presentation of core operation.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateCoreOperationJoin(CoreOperation coreOperation)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateCoreOperationJoin", // $NON-NLS-1$
        coreOperation
      ); //$NON-NLS-1$
		}
		
		String translatedCoreOperation = null;
		                                // Arguments of the core operation.
		Expression[] arguments = null;
		
    arguments = coreOperation.getArguments();
		
                                // Initialize returnBuffer for multiple 
                                // arguments.
		int numberOfArguments = arguments.length;
    StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

                                // The initial translation of the first
                                // argument.
    returnBuffer.append(translateExpression(arguments[0]));

                                // Append the arguments for each additional
                                // element in the array.
		for(int argumentCount = 1; argumentCount < numberOfArguments; 
        argumentCount++) {
			          
                                // The operation symbol.
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(coreOperation.getSymbol());
      returnBuffer.append(XPATH_SPACE);
      returnBuffer.append(
        translateExpression(
          arguments[argumentCount]));
    }

    translatedCoreOperation = returnBuffer.toString();

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateCoreOperationJoin", // $NON-NLS-1$
        translatedCoreOperation)
       ; //$NON-NLS-1$
		}
				
		return translatedCoreOperation;
	}	

	/**
	 * Creates the primitive representation of the CBE level
	 * creationTime for return by the translateCoreOperation method
	 * call.
	 *
   * @param locationPath The sub expression selecting creationTime.
   * 
   * @return java.lang.String The string representation of the 
   *   creationTime selection expression as a long.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateCreationTimeLocationPath(LocationPath locationPath)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateCreationTimeLocationPath", // $NON-NLS-1$
        locationPath
      ); //$NON-NLS-1$
		}
		
    String translatedLocationPath = null;

		                                // Steps of the location path.
		Step[] locationPathSteps = null;
		
		locationPathSteps = locationPath.getSteps();
		int numberOfSteps = locationPathSteps.length;

    StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

                                // There should only be the location step of 
                                // @creationTime
		if(numberOfSteps == 1) {		
                                // Relative step axis.
			int axis = locationPathSteps[0].getAxis();
                                // The Node test of the step.
      String nodeTest = locationPathSteps[0].getNodeTest().toString();
                                // The predicates of the step.
			Expression[] predicates = locationPathSteps[0].getPredicates();
					
                                // If there is a predicate or an axis step
                                // other than an attribute axis than the 
                                // expression is invalid.
			if(axis != Compiler.AXIS_ATTRIBUTE ||
        predicates.length != 0) {
				if(trcLogger.isLoggable(Level.FINE)) {
					trcLogger.logp(Level.FINE, CLASS_NAME, 
            "translateCreationTimeLocationPath", //$NON-NLS-1$
						"The selector sub expression " + //$NON-NLS-1$ 
						locationPath + " is not a valid expression"
          ); //$NON-NLS-1$
				}
				
				throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { locationPath.toString() });
			}

      // Only the creationTime name produces output. The step checks above run first.
      if (nodeTest.equals(CBE_CREATION_TIME)) {

                                // Create @creationTimeAsLong.
        returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
        returnBuffer.append(CBE_CREATION_TIME_AS_LONG);
			}

      translatedLocationPath = returnBuffer.toString();
		} else {
			if(trcLogger.isLoggable(Level.FINE)) {
				trcLogger.logp(Level.FINE, CLASS_NAME, 
          "translateCreationTimeLocationPath", //$NON-NLS-1$
					"The selector sub expression " + //$NON-NLS-1$ 
					locationPath + " is not a valid expression"
        ); //$NON-NLS-1$
			}
			
			throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
        "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
        new Object[] { locationPath.toString() });
    }
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateCreationTimeLocationPath", // $NON-NLS-1$
        translatedLocationPath
      ); //$NON-NLS-1$
		}
				
		return translatedLocationPath;
	}	

  /**
   * Translates the specified expression into a string.
   * 
   * @param expression The expression to translate into a string.
   * 
   * @return java.lang.String The string representation of the expression.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateExpression(Expression expression)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateExpression", // $NON-NLS-1$
        expression
      ); //$NON-NLS-1$
		}
		
		String translatedExpression = null;
		
		if(expression instanceof Constant) {
      translatedExpression = translateConstant((Constant) expression);
		} else if (expression instanceof CoreOperation) {
                                // Wrap the translated operation
                                // in parentheses.
      translatedExpression =
        XPATH_FUNCTION_OPEN_PAREN +
        translateCoreOperation((CoreOperation) expression) +
        XPATH_FUNCTION_CLOSE_PAREN;

		} else if (expression instanceof CoreFunction) {
                                // Wrap the translated function
                                // in parentheses.
      translatedExpression =
        XPATH_FUNCTION_OPEN_PAREN +
        translateCoreFunction((CoreFunction) expression) + 
        XPATH_FUNCTION_CLOSE_PAREN;
		} else if (expression instanceof LocationPath) {
      translatedExpression =
        translateLocationPath((LocationPath) expression);
		} else {		
      // Expressions other than constants, operations, functions and location paths are copied
      // through as their printed form, with no translation.
      translatedExpression = expression.toString();
		}
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateExpression", // $NON-NLS-1$
        translatedExpression
      ); //$NON-NLS-1$
		}
		
		return translatedExpression;
	}

  /**
   * Translates the specified location path into a string.
   * 
   * @param locationPath The location path to translate into a string.
   * 
   * @return java.lang.String The string representation of the location path.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateLocationPath(LocationPath locationPath)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateLocationPath", // $NON-NLS-1$
        locationPath
      ); //$NON-NLS-1$
		}
		
    String translatedLocationPath = null;
		                                // Steps of the location path.
		Step[] locationPathSteps = locationPath.getSteps();
		int numberOfSteps = locationPathSteps.length;

		StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

		// An absolute path keeps its leading "/" so it still selects from the root.
		if(locationPath.isAbsolute()) {

			                              // Absolute step string.
      returnBuffer.append(XPATH_LOCATION_STEP_SEPARATOR);
		}
		
		// A path with no steps is rejected. The steps are joined with "/" in order.
		if(numberOfSteps == 0) {
			throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
        "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
        new Object[] { locationPath.toString() });
		}
		returnBuffer.append(translateLocationPathStep(
      locationPathSteps[0]));

		for(int stepCount = 1; stepCount < numberOfSteps; stepCount++) {

                                // Relative step string.
      returnBuffer.append(XPATH_LOCATION_STEP_SEPARATOR);
      returnBuffer.append(translateLocationPathStep(
        locationPathSteps[stepCount]));
		}
    translatedLocationPath = returnBuffer.toString();
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateLocationPath", // $NON-NLS-1$
        translatedLocationPath
      ); //$NON-NLS-1$
		}
				
		return translatedLocationPath;
	}

  /**
   * Creates the primitive representation of a step
   * in an location path for return by the translateLocationPath
   * method call.
   *
   * @param locationPathStep The location path step to translate.
   * 
   * @return java.lang.String The string representation of the given step.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateLocationPathStep(Step locationPathStep)
	  throws InvalidEventSelectorException {

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateLocationPathStep", // $NON-NLS-1$
        locationPathStep
      ); //$NON-NLS-1$
		}

    String translatedLocationPathStep = null;
                                // Relative step axis.
		int axis = locationPathStep.getAxis();
                                // The Node test of the step.
		NodeTest nodeTest = locationPathStep.getNodeTest();
                                // The predicates of the step.
		Expression[] predicates = locationPathStep.getPredicates();
		
		StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

                                // Only the attribute and child axes
                                // are supported.
		if(axis == Compiler.AXIS_ATTRIBUTE) {
                                // Convert the attribute axis into 
                                // the JXpath command axis format
                                // @attribute <op> value.
			String axisName = nodeTest.toString();

                                // Don't prepend the axis symbol, 
                                // namely @, for the name attribute
                                // because this refers to the 
                                // extended data element's name
                                // child.
			if (!axisName.equals(CBE_NAME)) {

				returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
      }

      // These properties are rewritten as a set-check even when they appear as a bare path,
      // without a comparison. For example, CommonBaseEvent[@severity] becomes
      // CommonBaseEvent[@setSeverity = true()].
      if (axisName.equals(CBE_SEVERITY)) {

                                // Create @setSeverity = true().
        returnBuffer.append(CBE_IS_SET_SEVERITY);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_EQUAL);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_FUNCTION_TRUE);
        returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
        returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);
	  } else if (axisName.equals(CBE_PRIORITY)) {

                                // Create @setPriority = true().
        returnBuffer.append(CBE_IS_SET_PRIORITY);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_EQUAL);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_FUNCTION_TRUE);
        returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
        returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);
	  } else if (axisName.equals(CBE_REPEAT_COUNT)) {

                                // Create @setRepeatCount = true().
        returnBuffer.append(CBE_IS_SET_REPEAT_COUNT);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_EQUAL);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_FUNCTION_TRUE);
        returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
        returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);
	  } else if (axisName.equals(CBE_SEQUENCE_NUMBER)) {

                                // Create @setSequenceNumber = true().
        returnBuffer.append(CBE_IS_SET_SEQUENCE_NUMBER);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_EQUAL);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_FUNCTION_TRUE);
        returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
        returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);
	  } else if (axisName.equals(CBE_ELAPSED_TIME)) {

                                // Create @setElapsedTime = true().
        returnBuffer.append(CBE_IS_SET_ELAPSED_TIME);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_EQUAL);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_FUNCTION_TRUE);
        returnBuffer.append(XPATH_FUNCTION_OPEN_PAREN);
        returnBuffer.append(XPATH_FUNCTION_CLOSE_PAREN);
	  } else {
        returnBuffer.append(nodeTest.toString());
	  }

    } else if (axis == Compiler.AXIS_CHILD) {
                                // The child axis has no symbol, just
                                // the element name is appended.
			returnBuffer.append(nodeTest.toString());
    } else {		
			if(trcLogger.isLoggable(Level.FINE)) {
				trcLogger.logp(Level.FINE, CLASS_NAME, "translateLocationPathStep",  //$NON-NLS-1$
					"The selector sub expression " + //$NON-NLS-1$ 
					locationPathStep + " is not valid because it contains" +
					" unsupported XPath operations"
        ); //$NON-NLS-1$
			}
			
			throw new InvalidEventSelectorException("CEICM0004", //$NON-NLS-1$
        "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
        new Object[] { locationPathStep.toString() });
	  }

                                // Add all the predicates with in this step
                                // to the step's translation.
		int numberOfPredicates = predicates.length;

		// Predicates are translated recursively and emitted in their original order, each in its
		// own brackets. Their order matters in XPath.
		for(int predicateCount = 0; predicateCount < numberOfPredicates; 
      predicateCount++) {
                                // Predicate string.
			returnBuffer.append(XPATH_PREDICATE_BEGIN_BRACKET);
			returnBuffer.append(
        translateExpression(predicates[predicateCount]));
			returnBuffer.append(XPATH_PREDICATE_END_BRACKET);
		}

    translatedLocationPathStep = returnBuffer.toString();

		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateLocationPathStep", // $NON-NLS-1$
        translatedLocationPathStep
      ); //$NON-NLS-1$
		}

		return translatedLocationPathStep;
	}
	
	/**
	 * Creates the primitive representation of the extended data element
	 * dateTimeValues values for return by the translateCoreOperation method
	 * call.
	 *
   * @param locationPath The sub expression of dateTimeValues values.
   * 
   * @return java.lang.String The string representation of the 
   *   extendedDataElements.values selection expression as primitives.
   * 
   * @throws InvalidEventSelectorException Thrown if the event selector is
   *   found to be an invalid selector for use when filtering events.
   * 
   */
	private String translateValuesDateTimeLocationPath(
    LocationPath locationPath)
	  throws InvalidEventSelectorException {
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "translateValuesDateTimeLocationPath", // $NON-NLS-1$
        locationPath
      ); //$NON-NLS-1$
		}

		String translatedLocationPath = null;
		// Steps of the location path.
		Step[] locationPathSteps = null;
		
		locationPathSteps = locationPath.getSteps();
		int numberOfSteps = locationPathSteps.length;

		StringBuffer returnBuffer = new StringBuffer(DEFAULT_BUFFER_SIZE);

                                // Appending other location steps that are not
                                // extended data elements
		if(numberOfSteps > 2) {
                                // Absolute step string.
			if(locationPath.isAbsolute()) {
        returnBuffer.append(XPATH_LOCATION_STEP_SEPARATOR);
			}
			
			
			for(int locationPathStepCount = 0;
        locationPathStepCount < numberOfSteps - 2;
        locationPathStepCount++) {
				returnBuffer.append(translateLocationPathStep(
          locationPathSteps[locationPathStepCount]));
        returnBuffer.append(XPATH_LOCATION_STEP_SEPARATOR);
      }
    }

                                // Checking the extended data element selected
                                // by this path selection statement,
                                // either extendedDataElements or children.
		if(numberOfSteps > 1) {
                                // The node test of the extended data element
                                // selection statement.
      String nodeTest = locationPathSteps[numberOfSteps - 2].
        getNodeTest().toString();

			if(nodeTest.equals(CBE_EXTENDED_DATA_ELEMENTS) ||
        nodeTest.equals(CBE_EDE_CHILDREN)) {
        returnBuffer.append(
          translateLocationPathStep(locationPathSteps[numberOfSteps - 2]));
        returnBuffer.append(XPATH_PREDICATE_BEGIN_BRACKET);
        returnBuffer.append(XPATH_ATTRIBUTE_AXIS);
        returnBuffer.append(CBE_EDE_TYPE);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_EQUAL);
        returnBuffer.append(XPATH_SPACE);
        returnBuffer.append(XPATH_QUOTE);
        returnBuffer.append(CBE_EDE_TYPE_DATE_TIME);
        returnBuffer.append(XPATH_QUOTE);
        returnBuffer.append(XPATH_PREDICATE_END_BRACKET);
        returnBuffer.append(XPATH_LOCATION_STEP_SEPARATOR);
      } else {
				if(trcLogger.isLoggable(Level.FINE)) {
					trcLogger.logp(Level.FINE, CLASS_NAME, 
            "translateValuesDateTimeLocationPath", //$NON-NLS-1$
						"The selector sub expression " + //$NON-NLS-1$ 
						locationPath + " is not a valid expression"
          ); //$NON-NLS-1$
				}
				
			throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { locationPath.toString() });
      }
    }
    
                                // The last location step should be
                                // values.
                                // Relative step axis.
			int axis = locationPathSteps[numberOfSteps - 1].getAxis();
                                // The Node test of the step, namely values.
      String nodeTest = 
        locationPathSteps[numberOfSteps - 1].getNodeTest().toString();
                                // The predicates of the step, which
                                // should be empty.
			Expression[] predicates = 
        locationPathSteps[numberOfSteps - 1].getPredicates();
					
                                // If there is a predicate or an axis step
                                // other than a child axis than the 
                                // expression is invalid.
			if(axis == Compiler.AXIS_CHILD
        && predicates.length == 0) {
				if(nodeTest.equals(CBE_EDE_VALUES)) {
          returnBuffer.append(CBE_EDE_VALUES_AS_DATE_AS_LONG);
        }

        translatedLocationPath = returnBuffer.toString();
			} else {
				if(trcLogger.isLoggable(Level.FINE)) {
					trcLogger.logp(Level.FINE, CLASS_NAME, 
            "translateValuesDateTimeLocationPath", //$NON-NLS-1$
						"The selector sub expression " + //$NON-NLS-1$ 
						locationPath + " is not a valid expression"
          ); //$NON-NLS-1$
				}
				
				throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { locationPath.toString() });
      }
		
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.exiting(CLASS_NAME, 
        "translateValuesDateTimeLocationPath", // $NON-NLS-1$
        translatedLocationPath
      ); //$NON-NLS-1$
		}
				
		return translatedLocationPath;
	}

	/**
	 * Validates the expression to determine if the
   * selected object is a common base event.
   * 
	 * @param objectSelectionExpression The expression that describes the      
	 *   object selection.
	 */
	private void validateExpression(
    Expression objectSelectionExpression)
    throws InvalidEventSelectorException {
    
		if(trcLogger.isLoggable(Level.FINER)) {
			trcLogger.entering(CLASS_NAME, 
        "validateExpression", // $NON-NLS-1$
        objectSelectionExpression
      ); //$NON-NLS-1$
		}
		
                                // The expression must be a LocationPath
                                // to select a CommonBaseEvent and
                                // must be formated as CommonBaseEvent[...].
    if(objectSelectionExpression instanceof LocationPath) {
      Step[] locationPathSteps = 
        ((LocationPath)objectSelectionExpression).getSteps();
                                // There must be only one step
                                // in the location path and it
                                // must be CommonBaseEvent.
      if(locationPathSteps.length == 1) {
        int axisValue = locationPathSteps[0].getAxis();
        String nodeTest =
          locationPathSteps[0].getNodeTest().toString();
        // The selector must be exactly one child step named CommonBaseEvent. Anything else,
        // including an absolute path or an extra step, is rejected with CEICM0002.
        if(axisValue == Compiler.AXIS_CHILD && 
          nodeTest.equals("CommonBaseEvent")) {
                                // There must be a predicate associated
                                // with the object selection XPath
                                // expression, e.g. [(@selection =
                                // value)] or simply [true()] meaning all
                                // CommonBaseEvents.
          Expression[] predicates =
            locationPathSteps[0].getPredicates();
                                // The expression must contain 
                                // a predicate otherwise an 
                                // empty selection expression was received.
          if(predicates.length == 0) {
            if(trcLogger.isLoggable(Level.FINE)) {
              trcLogger.logp(Level.FINE, CLASS_NAME,
                "validateExpression", //$NON-NLS-1$
                "The expression " + //$NON-NLS-1$
                objectSelectionExpression +
                " is not valid because it contains" + //$NON-NLS-1$ 
                " no predicates"
              ); //$NON-NLS-1$
            }
		
			      throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
                "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
                new Object[] { objectSelectionExpression.toString() });
          }

          if(trcLogger.isLoggable(Level.FINER)) {
            trcLogger.exiting(CLASS_NAME,
               "validateExpression", // $NON-NLS-1$
               objectSelectionExpression
            ); //$NON-NLS-1$
          }

          // Only this path returns normally. Every other outcome of validation throws CEICM0002.
          return;
        }
        if(trcLogger.isLoggable(Level.FINE)) {
          trcLogger.logp(Level.FINE, CLASS_NAME,
            "validateExpression", //$NON-NLS-1$
            "The expression " + //$NON-NLS-1$
            objectSelectionExpression +
            " is not valid because it does not" +
            " start with 'CommonBaseEvent'"
          ); //$NON-NLS-1$
        }

				throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
            "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
            new Object[] { objectSelectionExpression.toString() });
      }
      if(trcLogger.isLoggable(Level.FINE)) {
        trcLogger.logp(Level.FINE, CLASS_NAME,
          "validateExpression", //$NON-NLS-1$
          "The expression " + //$NON-NLS-1$
          objectSelectionExpression +
          " is not valid because it does not" +
          " select on common base events"
        ); //$NON-NLS-1$
      }

	    throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { objectSelectionExpression.toString() });
    }
    // A selector that does not parse as a location path at all, for example 1 = 1, ends here.
    if(trcLogger.isLoggable(Level.FINE)) {
      trcLogger.logp(Level.FINE, CLASS_NAME,
        "validateExpression", //$NON-NLS-1$
        "The expression " + //$NON-NLS-1$
        objectSelectionExpression +
        " is not valid because it does not" +
        " select on common base events");
    }

    throw new InvalidEventSelectorException("CEICM0002", //$NON-NLS-1$
          "com.ibm.events.messages.CeiCommonMessages", //$NON-NLS-1$
          new Object[] { objectSelectionExpression.toString() });
  }
}
