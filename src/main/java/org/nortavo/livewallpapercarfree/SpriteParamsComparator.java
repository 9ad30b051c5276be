/*
 * Orders rows of Comparable values by the one column fixed at construction; with column 1, row
 * [3,5] sorts before [1,9] since 5 < 9.
 */
package org.nortavo.livewallpapercarfree;

import java.util.Comparator;

public class SpriteParamsComparator<SpriteParams extends Comparable> implements Comparator<SpriteParams[]>{
	private int column;

	public SpriteParamsComparator(int column) {
		super();
		this.column = column;
	}

	@Override
	public int compare(SpriteParams[] leftParams, SpriteParams[] rightParams) {
		return leftParams[column].compareTo(rightParams[column]);
	}

}
