/*
 * One grid cell of a generated maze; a non-null neighbour link means an open passage to that side.
 */
package elreTro;

final class MazeCell
{
	int row, column;
	
	public MazeCell west = null;
	public MazeCell east = null;
	public MazeCell north = null;
	public MazeCell south = null;
	
	public boolean unvisited = true;
	public boolean marked = false;
	
	public MazeCell(int col, int row)
	{
		this.column = col;	
		this.row = row;
	}
}
