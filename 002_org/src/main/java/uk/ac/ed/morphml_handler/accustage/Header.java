package uk.ac.ed.morphml_handler.accustage;

/**<p>Title: Header</p>
 * <p>Description: A Header extends AccustageObject and represents the header in the accustage file.</p>
 */

class Header extends AccustageObject
{
	protected String name;
	
	protected String string_value;
	
	protected double double_value;

	/**<p>Description: Constructor.</p> 
	 */
	
	public Header()
	{
	}
	
	/**<p>Description: Constructor.</p> 
	 * @param name The Header name.
	 */
	
	public Header(String name)
	{
		this.name = name;
	}
	
	/**<p>Description: Adds a number to this header.</p> 
	 * @param number The number to add.
	 */
	
	public void addNumber(double number)
	{
		// Only the last number on the header line is kept.
		this.double_value = number;
	}
	
	/**<p>Description: Adds a string to this header.</p> 
	 * @param string The string to add.
	 */
	
	public void addString(String string)
	{
		// The first string becomes the name; every later string replaces string_value, so only the
		// last one is kept.
		if (this.name == null)
		{
		  this.name = string;		
		}
		else
		{
  		this.string_value = string;
		}
	}
	
	/**<p>Description: To String for this header.</p> 
	 * @return The string to write.
	 */
	
	public String toString()
	{
		return "Header";
	}
}
