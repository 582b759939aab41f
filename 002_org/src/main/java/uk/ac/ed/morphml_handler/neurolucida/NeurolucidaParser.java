/*
 * Reads a Neurolucida text file with a StreamTokenizer and builds a tree of NeurolucidaObject
 * nodes by recursive descent. parse scans for top-level groups, and parseObject reads one group,
 * choosing its type from the first token and recursing on each nested bracket. Top-level property
 * groups go to a property list and everything else to an object list, which NeurolucidaHandler
 * reads through getObjects. nextToken hides comments and line ends from both methods.
 */
package uk.ac.ed.morphml_handler.neurolucida;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

class NeurolucidaParser {

	/**
	 * possible token values
	 */
	private static final int DOUBLE_QUOTES = '\"';
	private static final int LEFT_PARENTHESES = '(';
	private static final int RIGHT_PARENTHESES = ')';
	private static final int PIPE = '|';
	private static final int LEFT_ANGLE_BRACKET = '<';
	private static final int RIGHT_ANGLE_BRACKET = '>';
	private static final int SEMI_COLON = ';';
	private static final int WORD = StreamTokenizer.TT_WORD;
	private static final int NUMBER = StreamTokenizer.TT_NUMBER;

	/**
	 * @param input_stream
	 */
	public void parse(InputStream input_stream) {

		StreamTokenizer tokenizer = new StreamTokenizer(new BufferedReader(
				new InputStreamReader(input_stream)));

		// Line ends are made tokens only so nextToken can find where a semicolon comment stops; it
		// discards them afterwards.
		tokenizer.eolIsSignificant(true);
		tokenizer.slashStarComments(false);
		tokenizer.slashSlashComments(false);
		// Words are lower-cased, so the handler's comparisons such as "cellbody" match whatever
		// case the file uses.
		tokenizer.lowerCaseMode(true);
		tokenizer.parseNumbers();
		tokenizer.quoteChar('\"');
		tokenizer.whitespaceChars(32, 32); // delete spaces
		// Commas count as spaces, so "1, 2, 3" reads as three numbers.
		tokenizer.whitespaceChars(44, 44); // delete commas
		tokenizer.whitespaceChars(9, 9); // delete tabs

		NeurolucidaObject object;
		boolean eof = false;
		int token = -1;

		while (!eof) {

			token = nextToken(tokenizer);

			switch (token) {

			case StreamTokenizer.TT_EOF:
				eof = true;
				break;

			case LEFT_PARENTHESES:

				object = parseObject(tokenizer);

				// An unfinished group at end of file stops parsing; groups read before it are
				// kept.
				if (object == null) {
					eof = true;
					break;
				}

				if (object.getType() == NeurolucidaObject.PROPERTY)
					addProperty(object);
				else
					addObject(object);

				break;

			default:

				// Anything outside a group is reported and skipped.
				unexpectedToken(tokenizer);

			}

		}

	}

	public void addObject(NeurolucidaObject object) {
		if (objects == null)
			objects = new ArrayList();
		objects.add(object);
	}

	/**
	 * @return objects
	 */
	public Object[] getObjects() {

		if (objects != null)
			return objects.toArray();

		return null;

	}

	/**
	 * @return number of objects
	 */
	public int getNumberOfObjects() {

		if (objects == null)
			return 0;

		return objects.size();

	}

	public void addProperty(NeurolucidaObject property) {

		if (properties == null)
			properties = new ArrayList();
		properties.add(property);

	}

	/**
	 * @return the properties
	 */
	public Object[] getProperties() {

		if (properties != null)
			return properties.toArray();

		return null;

	}

	/**
	 * @return number properties
	 */
	public int getNumberOfProperties() {

		if (properties == null)
			return 0;

		return properties.size();

	}

	/**
	 * Called just after an opening bracket. Returns the node once its matching closing bracket is
	 * read, or null if the file ends first, even inside a nested group.
	 */
	private NeurolucidaObject parseObject(StreamTokenizer tokenizer) {

		NeurolucidaObject morphml_structure = new NeurolucidaObject();

		int token = nextToken(tokenizer);

		// The first token fixes the type: another "(" means a tree, a word a property, a quoted
		// string a contour, and a number a point.
		switch (token) {

		case LEFT_PARENTHESES:

			morphml_structure.setType(NeurolucidaObject.TREE);
			break;

		case WORD:

			morphml_structure.setType(NeurolucidaObject.PROPERTY);
			break;

		case DOUBLE_QUOTES:

			morphml_structure.setType(NeurolucidaObject.CONTOUR);
			break;

		case NUMBER:

			morphml_structure.setType(NeurolucidaObject.POINT);
			break;

		default:

			unexpectedToken(tokenizer);

		}

		// The token that chose the type is not consumed, so the loop handles it too; this is how
		// the contour's string, the point's first number, the property's first word or the tree's
		// first child get added. Nested groups are read by recursive calls, so level only drops
		// from 1 to 0 at this group's own closing bracket.
		int level = 1;

		while (level > 0) {
			NeurolucidaObject sub_object;
			NeurolucidaObject label_object;

			switch (token) {

			case LEFT_PARENTHESES:

				sub_object = parseObject(tokenizer);

				if (sub_object == null)
					return null;

				if (sub_object.getType() == NeurolucidaObject.PROPERTY)
					morphml_structure.addProperty(sub_object);
				else
					morphml_structure.addObject(sub_object);

				token = nextToken(tokenizer);

				break;

			// A tree holding exactly one child becomes text. The closing token is not read past,
			// so the caller fetches the next token itself.
			case RIGHT_PARENTHESES:

				// check for text
				if (morphml_structure.type == NeurolucidaObject.TREE
						&& morphml_structure.getNumberOfSubObjects() == 1)
					morphml_structure.setType(NeurolucidaObject.TEXT);

				level--;

				break;

			case LEFT_ANGLE_BRACKET:

				sub_object = parseObject(tokenizer);
				if (sub_object == null)
					return null;
				// The group in angle brackets becomes a spine; for example, <(1 2 3 0.5)> gives a
				// spine whose first child is the point, which the handler relies on.
				sub_object.setType(NeurolucidaObject.SPINE);
				morphml_structure.addObject(sub_object);

				token = nextToken(tokenizer);

				break;

			// ">" closes a group just as ")" does; here it ends the group opened after "<".
			case RIGHT_ANGLE_BRACKET:

				level--;
				break;

			case PIPE:

				// level does not change
				sub_object = new NeurolucidaObject(NeurolucidaObject.SPLIT);
				// A pipe adds a split node so the handler can restart the next sibling branch from
				// the branch point.
				morphml_structure.addObject(sub_object);

				token = nextToken(tokenizer);

				break;

			case WORD:

				// check if label for tree
				if (morphml_structure.type == NeurolucidaObject.TREE) {
					// Inside a tree, a bare word becomes its own label child, keeping its position
					// among the points; elsewhere it is appended to this node's label.
					label_object = new NeurolucidaObject(NeurolucidaObject.LABEL);
					label_object.addLabel(tokenizer.sval);
					morphml_structure.addObject(label_object);
				} else
					morphml_structure.addLabel(tokenizer.sval);

				token = nextToken(tokenizer);

				break;

			case DOUBLE_QUOTES:

				morphml_structure.addString(tokenizer.sval);
				token = nextToken(tokenizer);

				break;

			case NUMBER:

				morphml_structure.addNumber(tokenizer.nval);
				token = nextToken(tokenizer);

				break;

			case StreamTokenizer.TT_EOF:

				System.out
						.println("neurolucida Handler Error: EOF while reading morphml_structure="
								+ morphml_structure + ", level=" + level);
				return null;

			default:

				unexpectedToken(tokenizer);
				token = nextToken(tokenizer);

			}

		}

		return morphml_structure;

	}

	private int nextToken(StreamTokenizer tokenizer) {

		try {

			int token = tokenizer.nextToken();

			// process comments and EOL, so that comment lines may follow one another or a line
			// of data
			while (token == SEMI_COLON || token == '\n') {
				// A semicolon starts a comment: tokens up to the line end are dropped, and end of
				// file inside the comment is returned at once. The outer loop skips any run of
				// comment and blank lines.
				if (token == SEMI_COLON) {
					do {
						token = tokenizer.nextToken();
					} while (token != '\n' && token != StreamTokenizer.TT_EOF);

					if (token == StreamTokenizer.TT_EOF)
						return token;
				}

				// process EOL
				token = tokenizer.nextToken();
			}

			return token;

		} catch (IOException e) {

			System.out.println("neurolucida Handler Error: " + e);

			e.printStackTrace();

			// A read error is reported as end of file, which ends parsing.
			return StreamTokenizer.TT_EOF;

		}

	}

	private void unexpectedToken(StreamTokenizer tokenizer) {

		// Prints the line number and the offending token; the caller then carries on parsing.
		switch (tokenizer.ttype) {

		case StreamTokenizer.TT_EOF:
			System.out.println("line " + tokenizer.lineno()
					+ " unknown token=EOF");
			break;

		case StreamTokenizer.TT_EOL:
			System.out.println("line " + tokenizer.lineno()
					+ " unexpected token=EOL");
			break;

		case StreamTokenizer.TT_NUMBER:
			System.out.println("line " + tokenizer.lineno()
					+ " unexpected number token=" + tokenizer.nval);
			break;

		case StreamTokenizer.TT_WORD:
			System.out.println("line " + tokenizer.lineno()
					+ " unexpected string token=" + tokenizer.sval);
			break;

		default:
			System.out.println("line " + tokenizer.lineno() + " unknown token");

		}

	}

	private ArrayList objects = null;

	private ArrayList properties = null;

}
