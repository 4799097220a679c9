/*
 * Builds a maze over a columns-by-rows grid with a randomized depth-first walk that keeps an
 * explicit stack for backtracking, giving a spanning tree of passages. generate fills the grid
 * with cells, then calls carveFrom repeatedly; each call either links the current cell to a random
 * unvisited neighbour or pops an earlier cell. Passages are stored as two-way neighbour links on
 * the cells, and the shared static Random picks each direction.
 */
package elreTro;

import java.util.Random;
import java.util.Stack;

public final class MazeGenerator 
{
	static Random rand = new Random();
	
	
	/**
	 * One step of the walk: marks cell visited, then draws random directions until all four have
	 * been drawn at least once. The first draw that hits an in-bounds unvisited neighbour links
	 * both cells, pushes cell for backtracking and returns the neighbour; otherwise it returns a
	 * popped cell, or null once the stack is empty.
	 */
	private static MazeCell carveFrom(Stack stack, 
									 MazeCell[][] grid, 
									 MazeCell cell, 
									 int map_cols, 
									 int map_rows) 
	{
		MazeCell next = null;

		boolean west_tried = false;
		boolean east_tried = false;
		boolean north_tried = false;
		boolean south_tried = false;
		
		cell.unvisited = false;

		do
		{
			int where = rand.nextInt(4);
			if (where == 0)
			{
				west_tried = true;
			}
			if (where == 1)
			{
				east_tried = true;
			}
			if (where == 2)
			{
				north_tried = true;
			}
			if (where == 3)
			{
				south_tried = true;
			}
			
 			// A direction blocked by the grid edge falls through this else-if chain without
 			// carving, but it was already marked tried above, so the loop still ends.
 			if ((where == 0) && (cell.column > 0))
			{
				next = grid[cell.column-1][cell.row];
				if ((next != null) && (next.unvisited))
				{
					// carve west
					next.east = cell;
					cell.west = next;
					stack.push(cell);
					return next;
				}
			}
			else if ((where == 1) && (cell.column < map_cols - 1))
			{
				next = grid[cell.column+1][cell.row];
				if ((next != null) && (next.unvisited))
				{
					// carve east
					next.west = cell;
					cell.east = next;
					stack.push(cell);
					return next;
				}
			}
			else if ((where == 2) && (cell.row > 0))
			{
				next = grid[cell.column][cell.row-1];
				if ((next != null) && (next.unvisited))
				{
					// carve north
					next.south = cell;
					cell.north = next;
					stack.push(cell);
					return next;
				}
			}
			else if ((where == 3) && (cell.row < map_rows - 1))
			{
				next = grid[cell.column][cell.row+1];
				if ((next != null) && (next.unvisited))
				{
					// carve south
					next.north = cell;
					cell.south = next;
					stack.push(cell);
					return next;
				}
			}
		}
		while (west_tried == false || east_tried == false || north_tried == false || south_tried == false);

		// check the stack, if empty leave.
		if (stack.isEmpty () == false)
		{
			// Backtrack: the popped cell is processed again on the next call to look for any
			// remaining unvisited neighbours.
			next = (MazeCell) stack.pop();
		}
		else
		{
			next = null; // end of stack, done.
		}
		
		return next;
	}
	

	public static MazeCell[][] generate(int map_cols, int map_rows)
	{
		// Indexed [column][row], matching the cell's column and row fields and the neighbour
		// lookups in carveFrom.
		MazeCell grid[][] = new MazeCell[map_cols][map_rows];
		
		for (int i = 0; i < map_cols; i++)
		{
			for (int j = 0; j < map_rows; j++)
			{
				grid[i][j] = new MazeCell(i, j);
			}
		}

		// start at the first cell
		int start_x = 0;
		int start_y = 0;
		
		Stack stack = new Stack();
		MazeCell next = grid[start_x][start_y];

		// setup our exits
		grid[0][0].west = new MazeCell(-1,-1); // start here
		// Entrance and exit are sentinel cells at (-1,-1) outside the grid; they just open the
		// west wall of the first cell and the east wall of the last.
		grid[map_cols-1][map_rows-1].east = new MazeCell(-1,-1); // exit here

		// Trace for a 2x1 grid: call one carves (0,0) to (1,0) and pushes (0,0); call two finds
		// nothing at (1,0) and pops (0,0); call three finds nothing and an empty stack, returns
		// null.
		do
		{
			next = carveFrom(stack, grid, next, map_cols, map_rows);
		}
		while (next != null);

		return grid;
	}
}
