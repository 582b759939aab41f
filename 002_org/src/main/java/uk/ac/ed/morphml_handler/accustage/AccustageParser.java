package uk.ac.ed.morphml_handler.accustage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

/**<p>Title: AccustageParser</p>
 * <p>Description: This class reads and parses an accustage file.</p>
 * <pre>
 * The following format must be respected:
 * 
 * Accustage Description 1
 * Accustage Description 2
 * v <number> <number>
 * p <number> <number> <number> <number>
 * l <number> <number> ... <number>
 * ... 
 * </pre>
 */

class AccustageParser
{
  /**<p>Constructor.</p> 
   */
   
  AccustageParser()
  {
  	headers = new ArrayList();
  	
  	vertexes = new ArrayList();
  	
  	points = new ArrayList();
  	
  	lines = new ArrayList();
  }

  /**<p>Description: Reads and parses an accustage file.</p> 
   * @param input_Stream The file input stream.
   */
   
	public void parse(InputStream input_Stream)
	{
		StreamTokenizer tokenizer = new StreamTokenizer(new BufferedReader(new InputStreamReader(input_Stream)));
		
		// Setup tokenizer for parsing:
		
		tokenizer.slashStarComments(false);
		tokenizer.slashSlashComments(false);
		// '#' starts a comment running to the end of the line.
		tokenizer.commentChar('#');
		// Words are lower-cased, so "V", "P" and "L" are recognised the same as "v", "p" and "l".
		tokenizer.lowerCaseMode(true);
		// Numbers arrive as doubles in nval; Point and Line truncate them to ints.
		tokenizer.parseNumbers();
		// Needed because each object is exactly one text line and parseObject stops at TT_EOL.
		tokenizer.eolIsSignificant(true);
		tokenizer.whitespaceChars(' ', ' ');
		// Commas act as separators, so "v 1.5,2" reads the same as "v 1.5 2".
		tokenizer.whitespaceChars(',', ',');
		tokenizer.whitespaceChars('\t', '\t');
		tokenizer.whitespaceChars('\n', '\n');

		int token;

		boolean eof = false;

		token = -1;
		
		while (eof == false)
		{
			token = nextToken(tokenizer);

			switch (token)
			{
				case StreamTokenizer.TT_EOF:
				
				eof = true;
				
				continue;
				
				default:
			}
			
			AccustageObject object = parseObject(token, tokenizer);
			
			// A blank or comment-only line yields no object and is skipped.
			if (object == null) { continue; }
			
			if (object instanceof Vertex)
			{
				addObject( (Vertex) object);
			}
			else if (object instanceof Point)
			{
				addObject( (Point) object);
			}
			else if (object instanceof Line)
			{
				addObject( (Line) object);
			}
			else if (object instanceof Header)
			{
				addObject( (Header) object);
			}
			else
			{
				System.out.println("AccuStage Error: " + object.getClass() + " cannot be recognised");
			}
		}
	}

	/**<p>Description: Parses an accustage single-line object.</p>
	 * @param token The first meaningful token.	 
	 * @param tokenizer The StreamTokenizer.
	 * @return The parsed object (can be vertex, point, line or header).
	 */

	protected AccustageObject parseObject(int token, StreamTokenizer tokenizer)
	{
		// Numbers seen before any keyword are dropped because object is still null.
		AccustageObject object = null;

		while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
		{
			// Process line-continuation character:
			
			if (token == '\\')
			{
				// Skip to EOL marker:
				
				while (token != StreamTokenizer.TT_EOL && token != StreamTokenizer.TT_EOF)
				{
					token = nextToken(tokenizer);
				}
				
				// After a backslash the rest of that line is discarded and the object continues
				// with the first token of the next line.
				token = nextToken(tokenizer);
			}
		
			switch (token)
			{
				case StreamTokenizer.TT_WORD:
							
				if (tokenizer.sval.equals("v"))
				{
					object = new Vertex();
				}		
				else if (tokenizer.sval.equals("p"))
				{
					object = new Point();
				}
				else if (tokenizer.sval.equals("l"))
				{
					object = new Line();
				}
				else
				{
					// A line whose first word is not v, p or l becomes a Header, and its later
					// words are handed to that header.
					if (object == null)
					{
						object = new Header();
					}
					
					object.addString(tokenizer.sval);
				}
				break;
				
				case StreamTokenizer.TT_NUMBER:
				
				if (object != null)
				{
					object.addNumber(tokenizer.nval);
				}
				break;
				
				default:
				
				// Any other token, such as a stray symbol, is reported and skipped; the object is
				// still built from the remaining tokens.
				System.out.println("unexpectedToken=" + (char)token);
				
				unexpectedToken(tokenizer);
				
				break;
			}
			
			token = nextToken(tokenizer);
		}

		return object;
	}

	/**<p>Description: Gets the next token of the tokenizer.</p>	 
	 * @param tokenizer The StreamTokenizer.
	 * @return The token type, or TT_EOF if reading fails.
	 */

	protected int nextToken(StreamTokenizer tokenizer)
	{
		try
		{
			return tokenizer.nextToken();
		}
		catch (IOException ex)
		{			
			System.out.println("Accustage Handler Error: " + ex);
			ex.printStackTrace();
			
			// A read error ends parsing as if the stream had ended, keeping the objects read so
			// far.
			return StreamTokenizer.TT_EOF;
		}											
	}

	/**<p>Description: Called upon encountering an unknown token.</p> 
	 * @param tokenizer The StreamTokenizer.
	 */

	private void unexpectedToken(StreamTokenizer tokenizer)
	{		
		switch (tokenizer.ttype)
		{
			case StreamTokenizer.TT_WORD:
			
			System.out.println("line " + tokenizer.lineno() + " unexpected string token=" + tokenizer.sval);
			break;

			case StreamTokenizer.TT_NUMBER:

			System.out.println("line " + tokenizer.lineno() + " unexpected number token=" + tokenizer.nval);			
			break;
			
			case StreamTokenizer.TT_EOF:

			System.out.println("line " + tokenizer.lineno() + " unknown token=EOF");
			break;
			
			case StreamTokenizer.TT_EOL:

			System.out.println("line " + tokenizer.lineno() + " unexpected token=EOL");
			break;
			
			default:
			
			System.out.println("line " + tokenizer.lineno() + " unknown token");			
			break;
		}
	}

  /**<p>Description: Adds a new vertex.</p> 
   * @param vertex The new vertex.
   */
   
  public void addObject(Vertex vertex)
	{		
		vertexes.add(vertex);
	}

  /**<p>Description: Adds a new point.</p> 
   * @param point The new point.
   */
   
  public void addObject(Point point)
	{		
		points.add(point);
	}
  
  /**<p>Description: Adds a new line.</p> 
   * @param line The new line.
   */
   
  public void addObject(Line line)
	{		
		lines.add(line);
	}
  
  /**<p>Description: Adds a new header.</p> 
   * @param header The new header.
   */
   
  public void addObject(Header header)
	{		
		headers.add(header);
	}
  
  /**<p>Description: Gets the vertexes.</p> 
   * @return The vertexes.
   */
   
  public Vertex[] getVertexes()
	{
  	if (vertexes != null)
		{
  		// Each call returns a new array; a file with no such lines gives an empty array.
  		return (Vertex[]) vertexes.toArray(new Vertex[]{});
		}
  	
  	return null;
	}
  
  /**<p>Description: Gets the points.</p> 
   * @return The points.
   */
   
  public Point[] getPoints()
	{
  	if (points != null)
		{
  		return (Point[]) points.toArray(new Point[]{});
		}
  	
  	return null;
	}
  
  /**<p>Description: Gets the lines.</p> 
   * @return The lines.
   */
   
  public Line[] getLines()
	{
  	if (lines != null)
		{
  		return (Line[]) lines.toArray(new Line[]{});
		}
  	
  	return null;
	}
  
  /**<p>Description: Gets the headers.</p> 
   * @return The headers.
   */
   
  public Header[] getHeaders()
	{
  	if (headers != null)
		{
  		return (Header[]) headers.toArray(new Header[]{});
		}
  	
  	return null;
	}

	private ArrayList headers = null;
	
	private ArrayList vertexes = null;
	
	private ArrayList points = null;
	
	private ArrayList lines = null;
	
	private static final int WORD = StreamTokenizer.TT_WORD;

	private static final int NUMBER = StreamTokenizer.TT_NUMBER;
}
