package com.belnorex;

/**
 * <code>ByteArrayContainer</code> is a container of byte arrays. Arrays can be
 * added one after another, and than the whole container can be treated as one
 * contatenated array.
 * <p>
 * The elements are added according to an index which is incremented at every
 * added element. <br>
 * So the container automatically takes care about the bytes order.
 * <p>
 * The container is resized dynamically each time it is full.
 */
class ByteArrayContainer {
	/** the initial capacity the container can keep. */
	private int initialCapacity = 3;

	/** the value the capacity should be incremented */
	private int incrementFactor = 3;

	/**
	 * the array which keeps byte arrays added to the container. The length of
	 * the array can be bigger then the number of elements added to it.
	 * */
	private byte[][] byteArrays;

	/** the lengths of "useful bytes" in each of the arrays */
	private int[] byteArraysLengths;

	/**
	 * index. At each the element can be added, according to this index holds
	 * the current number of elements.
	 * */
	private int indexToAddElement;

	/** the number of filled bytes in all arrays added */
	private int totalBytesNum;

	/**
	 * Drops all elements and shrinks the capacity back to the initial size.
	 */
	public void reset() {
		init();
	}

	/**
	 * Constructs an empty container.
	 */
	public ByteArrayContainer() {
		this(null);
	}

	/**
	 * Constructs a ByteArrayContainer use the byte array as first element.
	 */
	public ByteArrayContainer(byte[] byteArray) {
		init();
		// A null first element is ignored, so this gives an empty container.
		addElement(byteArray);
	}

	/**
	 * resizes (increases) the container.
	 */
	private void resize() {
		// Both arrays grow by the same amount, so they keep one length and their indexes stay
		// aligned.
		byte[][] newByteArrays = new byte[byteArrays.length + incrementFactor][];
		int[] newByteArraysLengths = new int[byteArraysLengths.length
				+ incrementFactor];

		System.arraycopy(byteArrays, 0, newByteArrays, 0, byteArrays.length);
		System.arraycopy(byteArraysLengths, 0, newByteArraysLengths, 0,
				byteArraysLengths.length);
		byteArrays = newByteArrays;
		byteArraysLengths = newByteArraysLengths;
	}

	/**
	 * Appends the parameter to the byte array which represents the container.
	 * 
	 * @param byteArray
	 *            a byte array to be appenede to the container.
	 *            <code>byteArray</code> can be null, in this case nothing
	 *            happens. For a non-null array, the whole array will be
	 *            considered as a "useful array", and therefore all its
	 *            components will be appended.
	 */
	public void addElement(byte[] byteArray) {
		if (byteArray != null) {
			addElement(byteArray, byteArray.length);
		}
	}

	/**
	 * Appends part of the byte array to the byte array which represents the
	 * container. This method is being used when we want to append a subarray
	 * from a larger array.
	 * 
	 * @param byteArray
	 *            a byte array, part of which should be added to the container.
	 *            byteArray can be null, in this case nothing happens.
	 * @param numOfBytesUsed
	 *            how many bytes from the byteArray parameter should be added
	 *            (they are assumed to start from index 0).
	 */
	public void addElement(byte[] byteArray, int numOfBytesUsed) {
		if (byteArray == null) {
			return;
		}
		// With capacity 3 and increment 3, the fourth element grows the arrays to 6 and the
		// seventh grows them to 9.
		if (indexToAddElement == byteArrays.length) { // means "is full"
			resize();
		}

		// The caller's array is stored by reference, so changing it before getBytes changes the
		// concatenated result.
		byteArrays[indexToAddElement] = byteArray;
		// numOfBytesUsed is not checked against byteArray.length; a larger value makes getBytes
		// throw and a negative value corrupts totalBytesNum.
		byteArraysLengths[indexToAddElement] = numOfBytesUsed;
		totalBytesNum += numOfBytesUsed;
		indexToAddElement++;
	}

	/**
	 * Returns the whole container ontents as one byte array.
	 * 
	 * @return one byte array which contains a contatenated array of all byte
	 *         arrays in the container.
	 */
	public byte[] getBytes() {
		// The result is sized from totalBytesNum, so each stored length must not exceed its
		// array's length, or the copy below throws.
		byte[] concatenatedBytes = new byte[totalBytesNum];
		int numOfBytesCopied = 0;

		// The loop stops at the first null slot, so the slots in use must be contiguous from index
		// 0; addElement never stores null, and the slots after indexToAddElement stay null after
		// init and resize.
		for (int indexOfArray = 0; indexOfArray < byteArrays.length
				&& byteArrays[indexOfArray] != null; indexOfArray++) {

			System.arraycopy(byteArrays[indexOfArray], 0, concatenatedBytes,
					numOfBytesCopied, byteArraysLengths[indexOfArray]);

			numOfBytesCopied += byteArraysLengths[indexOfArray];
		}

		return concatenatedBytes;
	}

	/**
	 * This method initializes data members to enable reuse by calling reset.
	 */
	private void init() {
		// Fresh arrays are allocated, so arrays added before the reset are no longer referenced.
		byteArrays = new byte[initialCapacity][];
		byteArraysLengths = new int[initialCapacity];
		indexToAddElement = 0;
		totalBytesNum = 0;
	}
}
