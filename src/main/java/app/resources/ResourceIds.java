/*
 * Holds a fixed table of integers in public static fields: index constants and int arrays of ids,
 * with no methods or logic. A caller reads an array for its list of ids and uses an index constant
 * to pick one entry. A constant and its array agree only while the constant is below that array's
 * length and points at the intended value. Within every non-empty array the values run in strictly
 * increasing order, so any value below 17,000,000 comes before every value above 2,130,000,000. No
 * field is final, so readers see whatever a field holds at run time.
 */
package app.resources;

/**
 * Abstract and made only of static fields, so it is used through the class name rather than
 * through instances. Nothing here ties an index constant to the array it is meant for. When an
 * array gains, loses or reorders values, every index constant used with it past the changed spot
 * has to be moved by hand to keep pointing at the same value.
 */
public abstract class ResourceIds {
  // Attribute indexes into the styleable id arrays below.
  public static int indexA1 = 0;
  /**
   * Index values here go from 0 to 66. Each is a zero-based position, so it works only with an
   * array longer than the value; reading past the end throws ArrayIndexOutOfBoundsException.
   * Because the fields are not final they are not compile-time constants, so they cannot serve as
   * switch case labels. An assignment anywhere changes the position that every later reader uses.
   */
  public static int indexA2 = 3;
  public static int indexA3 = 8;
  public static int indexA6 = 2;
  /**
   * indexA7 through indexZ7 and then indexa8 climb one at a time from 38 to 66, except that the
   * step from indexS7 (56) to indexT7 (59) skips 57 and 58. indexa7 through indexz7 fill 12 to 37,
   * so together these fields cover every value from 12 to 66 apart from those two.
   */
  public static int indexA7 = 38;
  public static int indexB1 = 1;
  public static int indexB3 = 9;
  public static int indexB6 = 3;
  public static int indexB7 = 39;
  public static int indexC1 = 2;
  public static int indexC6 = 4;
  public static int indexC7 = 40;
  public static int indexD0 = 3;
  public static int indexD2 = 0;
  /**
   * indexD2 and indexD3 are both 0, just as indexE2 and indexE3 are both 1, and the pairing
   * continues through indexI2 and indexI3 at 5. Fields with equal values are still independent, so
   * editing one never moves the other.
   */
  public static int indexD3 = 0;
  public static int indexD6 = 5;
  public static int indexD7 = 41;
  public static int indexE2 = 1;
  public static int indexE3 = 1;
  public static int indexE5 = 0;
  public static int indexE6 = 6;
  public static int indexE7 = 42;
  /**
   * indexF through indexQ count from 0 to 11 in steps of one. Taken as a set they address twelve
   * consecutive positions and need an array of at least 12 entries. indexG0 and the fields with a
   * 0 suffix after it start a separate count at 0.
   */
  public static int indexF = 0;
  public static int indexF2 = 2;
  public static int indexF3 = 2;
  public static int indexF4 = 0;
  public static int indexF5 = 1;
  public static int indexF6 = 7;
  public static int indexF7 = 43;
  public static int indexG = 1;
  public static int indexG0 = 0;
  public static int indexG2 = 3;
  public static int indexG3 = 3;
  public static int indexG4 = 1;
  public static int indexG5 = 2;
  public static int indexG6 = 8;
  public static int indexG7 = 44;
  public static int indexH = 2;
  public static int indexH0 = 1;
  public static int indexH2 = 4;
  public static int indexH3 = 4;
  public static int indexH4 = 2;
  public static int indexH5 = 3;
  public static int indexH6 = 9;
  public static int indexH7 = 45;
  public static int indexI = 3;
  public static int indexI0 = 3;
  public static int indexI2 = 5;
  public static int indexI3 = 5;
  public static int indexI4 = 3;
  public static int indexI5 = 4;
  public static int indexI6 = 10;
  public static int indexI7 = 46;
  public static int indexJ = 4;
  public static int indexJ0 = 4;
  public static int indexJ3 = 6;
  public static int indexJ4 = 4;
  public static int indexJ5 = 5;
  /**
   * The run from indexA6 (2) to indexI6 (10) rises by one per field, but indexJ6 jumps to 12 and
   * indexK6 to 14, so no field in this run holds 11 or 13. The next field with this suffix,
   * indexM6, starts again at 0.
   */
  public static int indexJ6 = 12;
  public static int indexJ7 = 47;
  public static int indexK = 5;
  public static int indexK0 = 5;
  public static int indexK2 = 0;
  public static int indexK3 = 7;
  public static int indexK5 = 6;
  public static int indexK6 = 14;
  public static int indexK7 = 48;
  public static int indexL = 6;
  public static int indexL0 = 6;
  public static int indexL2 = 1;
  public static int indexL3 = 11;
  public static int indexL4 = 0;
  public static int indexL5 = 7;
  public static int indexL7 = 49;
  public static int indexM = 7;
  public static int indexM0 = 7;
  public static int indexM2 = 2;
  public static int indexM3 = 12;
  public static int indexM4 = 1;
  public static int indexM5 = 8;
  public static int indexM6 = 0;
  public static int indexM7 = 50;
  public static int indexN = 8;
  public static int indexN0 = 8;
  public static int indexN2 = 3;
  public static int indexN4 = 2;
  public static int indexN5 = 9;
  public static int indexN7 = 51;
  public static int indexO = 9;
  public static int indexO0 = 9;
  public static int indexO2 = 4;
  public static int indexO3 = 0;
  public static int indexO4 = 3;
  public static int indexO6 = 0;
  public static int indexO7 = 52;
  public static int indexP = 10;
  public static int indexP0 = 10;
  public static int indexP2 = 5;
  public static int indexP3 = 1;
  public static int indexP4 = 4;
  public static int indexP6 = 1;
  public static int indexP7 = 53;
  public static int indexQ = 11;
  public static int indexQ0 = 11;
  public static int indexQ2 = 6;
  public static int indexQ3 = 2;
  public static int indexQ4 = 5;
  public static int indexQ6 = 2;
  public static int indexQ7 = 54;
  public static int indexR0 = 12;
  public static int indexR2 = 7;
  public static int indexR3 = 3;
  public static int indexR4 = 6;
  public static int indexR6 = 3;
  public static int indexR7 = 55;
  /**
   * indexS to indexZ restart at 1 and climb to 8, reusing numbers already held by indexG to
   * indexN. The same number therefore picks different entries depending on which array it is
   * applied to.
   */
  public static int indexS = 1;
  public static int indexS0 = 13;
  public static int indexS1 = 0;
  public static int indexS2 = 8;
  public static int indexS3 = 4;
  public static int indexS4 = 7;
  public static int indexS6 = 4;
  public static int indexS7 = 56;
  public static int indexT = 2;
  public static int indexT0 = 14;
  public static int indexT1 = 1;
  public static int indexT2 = 9;
  public static int indexT3 = 6;
  public static int indexT4 = 8;
  public static int indexT6 = 5;
  public static int indexT7 = 59;
  public static int indexU = 3;
  public static int indexU0 = 15;
  public static int indexU2 = 10;
  public static int indexU3 = 7;
  public static int indexU4 = 9;
  public static int indexU6 = 6;
  public static int indexU7 = 60;
  public static int indexV = 4;
  public static int indexV0 = 16;
  public static int indexV2 = 11;
  public static int indexV3 = 8;
  public static int indexV4 = 10;
  public static int indexV6 = 7;
  public static int indexV7 = 61;
  public static int indexW = 5;
  public static int indexW0 = 17;
  public static int indexW1 = 0;
  public static int indexW2 = 12;
  public static int indexW3 = 9;
  public static int indexW4 = 11;
  public static int indexW6 = 8;
  public static int indexW7 = 62;
  public static int indexX = 6;
  public static int indexX0 = 18;
  public static int indexX2 = 13;
  public static int indexX3 = 10;
  public static int indexX4 = 12;
  public static int indexX5 = 0;
  public static int indexX6 = 9;
  public static int indexX7 = 63;
  public static int indexY = 7;
  public static int indexY0 = 19;
  public static int indexY2 = 14;
  public static int indexY4 = 13;
  public static int indexY5 = 1;
  public static int indexY6 = 10;
  public static int indexY7 = 64;
  public static int indexZ = 8;
  public static int indexZ0 = 20;
  public static int indexZ2 = 15;
  public static int indexZ5 = 2;
  public static int indexZ6 = 11;
  public static int indexZ7 = 65;
  /**
   * Carries on from indexG0 to indexZ0, which hold 0, 1 and then 3 through 20. indexa1 to indexq1
   * continue from 21 to 37, indexr1 jumps to 39, and the run ends with indext1 at 41.
   */
  public static int indexa1 = 21;
  public static int indexa3 = 16;
  public static int indexa4 = 0;
  public static int indexa6 = 3;
  public static int indexa7 = 12;
  public static int indexa8 = 66;
  public static int indexb1 = 22;
  public static int indexb2 = 0;
  public static int indexb3 = 19;
  public static int indexb4 = 1;
  public static int indexb6 = 4;
  public static int indexb7 = 13;
  public static int indexc0 = 0;
  public static int indexc1 = 23;
  public static int indexc2 = 1;
  public static int indexc3 = 20;
  public static int indexc4 = 2;
  public static int indexc6 = 5;
  public static int indexc7 = 14;
  public static int indexc8 = 0;
  public static int indexd0 = 1;
  public static int indexd1 = 24;
  public static int indexd2 = 2;
  public static int indexd3 = 21;
  public static int indexd4 = 3;
  public static int indexd6 = 6;
  public static int indexd7 = 15;
  public static int indexd8 = 1;
  public static int indexe1 = 25;
  public static int indexe6 = 7;
  public static int indexe7 = 16;
  public static int indexe8 = 2;
  public static int indexf0 = 0;
  public static int indexf1 = 26;
  public static int indexf3 = 0;
  public static int indexf4 = 0;
  public static int indexf6 = 8;
  public static int indexf7 = 17;
  public static int indexg0 = 1;
  public static int indexg1 = 27;
  public static int indexg3 = 1;
  public static int indexg4 = 1;
  public static int indexg6 = 9;
  public static int indexg7 = 18;
  public static int indexh0 = 2;
  public static int indexh1 = 28;
  public static int indexh3 = 2;
  public static int indexh5 = 0;
  public static int indexh6 = 10;
  public static int indexh7 = 19;
  public static int indexi0 = 3;
  public static int indexi1 = 29;
  public static int indexi4 = 0;
  public static int indexi6 = 11;
  public static int indexi7 = 20;
  public static int indexj0 = 4;
  public static int indexj1 = 30;
  public static int indexj3 = 1;
  public static int indexj4 = 1;
  public static int indexj6 = 12;
  public static int indexj7 = 21;
  public static int indexk0 = 5;
  public static int indexk1 = 31;
  public static int indexk3 = 2;
  public static int indexk6 = 13;
  public static int indexk7 = 22;
  /**
   * Java names are case-sensitive, so the lower-case fields here are separate from the upper-case
   * ones: indexs is 7 while indexS is 1. indexl to indexs count 0 to 7, and indexv, indexw and
   * indexx restart at 0, 1 and 2.
   */
  public static int indexl = 0;
  public static int indexl0 = 6;
  public static int indexl1 = 32;
  public static int indexl3 = 3;
  public static int indexl6 = 14;
  public static int indexl7 = 23;
  public static int indexm = 1;
  public static int indexm0 = 7;
  public static int indexm1 = 33;
  public static int indexm3 = 4;
  public static int indexm4 = 0;
  public static int indexm6 = 15;
  public static int indexm7 = 24;
  public static int indexn = 2;
  public static int indexn0 = 8;
  public static int indexn1 = 34;
  public static int indexn3 = 6;
  public static int indexn4 = 1;
  public static int indexn5 = 0;
  public static int indexn6 = 16;
  public static int indexn7 = 25;
  public static int indexo = 3;
  public static int indexo0 = 9;
  public static int indexo1 = 35;
  public static int indexo3 = 7;
  public static int indexo4 = 2;
  public static int indexo6 = 17;
  public static int indexo7 = 26;
  public static int indexp = 4;
  public static int indexp0 = 10;
  public static int indexp1 = 36;
  public static int indexp3 = 8;
  public static int indexp6 = 18;
  public static int indexp7 = 27;
  public static int indexq = 5;
  public static int indexq0 = 11;
  public static int indexq1 = 37;
  public static int indexq3 = 9;
  public static int indexq4 = 0;
  public static int indexq5 = 0;
  public static int indexq6 = 19;
  public static int indexq7 = 28;
  public static int indexr = 6;
  public static int indexr0 = 12;
  public static int indexr1 = 39;
  public static int indexr4 = 1;
  public static int indexr5 = 1;
  public static int indexr6 = 20;
  public static int indexr7 = 29;
  public static int indexs = 7;
  public static int indexs0 = 13;
  public static int indexs1 = 40;
  public static int indexs3 = 0;
  public static int indexs4 = 2;
  public static int indexs5 = 2;
  public static int indexs6 = 21;
  public static int indexs7 = 30;
  public static int indext0 = 14;
  public static int indext1 = 41;
  public static int indext2 = 0;
  public static int indext3 = 1;
  public static int indext5 = 3;
  public static int indext6 = 22;
  public static int indext7 = 31;
  public static int indexu0 = 15;
  public static int indexu2 = 1;
  public static int indexu3 = 2;
  public static int indexu5 = 4;
  public static int indexu6 = 23;
  public static int indexu7 = 32;
  public static int indexv = 0;
  public static int indexv0 = 16;
  public static int indexv3 = 3;
  public static int indexv5 = 5;
  public static int indexv6 = 24;
  public static int indexv7 = 33;
  public static int indexw = 1;
  public static int indexw0 = 17;
  public static int indexw3 = 4;
  public static int indexw5 = 6;
  public static int indexw6 = 25;
  public static int indexw7 = 34;
  public static int indexx = 2;
  public static int indexx0 = 18;
  public static int indexx1 = 0;
  public static int indexx2 = 0;
  public static int indexx3 = 5;
  public static int indexx5 = 7;
  public static int indexx7 = 35;
  public static int indexy0 = 19;
  public static int indexy1 = 1;
  public static int indexy2 = 1;
  public static int indexy3 = 6;
  public static int indexy5 = 8;
  public static int indexy6 = 0;
  public static int indexy7 = 36;
  public static int indexz0 = 20;
  public static int indexz2 = 2;
  public static int indexz3 = 7;
  public static int indexz5 = 9;
  public static int indexz6 = 1;
  public static int indexz7 = 37;
  // Styleable attribute id arrays.
  public static int[] styleableMainIds = new int[] { 2130968654,2130968662,2130968663,2130968876,2130968877,2130968878,2130968879,2130968880,2130968881,2130968919,2130968951,2130968952,2130968983,2130969107,2130969114,2130969120,2130969121,2130969125,2130969144,2130969168,2130969296,2130969462,2130969520,2130969533,2130969534,2130969673,2130969677,2130969807,2130969821 };
  /**
   * One value, so 0 is its only valid index. The same 16842931 also stands at index 0 of
   * styleableSevenMIds, styleableFourRIds and styleableThirtyFiveIds, each a separate array object
   * created by its own initializer.
   */
  public static int[] themeAttrIds = new int[] { 16842931 };
  /**
   * One value, 16843071, which also appears inside styleableThirteenIds, styleableLargeHIds,
   * styleableLargeIIds, styleableLargeKIds, styleableSeventyTwoIds and styleableEightG8Ids. Each
   * new int[] is its own object, so writing to this array leaves those untouched, and the reverse
   * holds too.
   */
  public static int[] themeAttrIdsAlt = new int[] { 16843071 };
  /**
   * Zero length: a loop over it runs no iterations, and every index, 0 included, throws
   * ArrayIndexOutOfBoundsException. No index constant in the class can be applied to it.
   */
  public static int[] emptyIds = new int[] { };
  /**
   * Six values, five of them shared with styleableMainIds in the same relative order; the
   * exception is 2130968811. A shared value sits at a different index in each array: 2130969107 is
   * at 3 here but at 13 in styleableMainIds. An index meant for one of these arrays therefore must
   * not be used with the other.
   */
  public static int[] styleableSmallIds = new int[] { 2130968654,2130968662,2130968811,2130969107,2130969677,2130969821 };
  public static int[] styleableDualIds = new int[] { 2130969009,2130969151 };
  /**
   * Eight values, valid indexes 0 to 7. Its first value, 16842994, is also at index 1 of
   * styleableThreeN8Ids at the end of the class.
   */
  public static int[] styleableEightIds = new int[] { 16842994,2130968718,2130968721,2130969284,2130969285,2130969457,2130969615,2130969621 };
  /**
   * Its six values match styleableSixQ5Ids element for element, but the two are distinct array
   * objects. A change made through one name is not seen through the other, and == between them is
   * false.
   */
  public static int[] styleableSixIds = new int[] { 16843036,16843156,16843157,16843158,16843532,16843533 };
  /**
   * 16843161 is at index 1 here but at index 0 of styleableQuadIds and of styleableSingleR5Ids, so
   * the same value needs a different index in each of the three arrays.
   */
  public static int[] styleablePairIds = new int[] { 16842960,16843161 };
  public static int[] styleableQuadIds = new int[] { 16843161,16843849,16843850,16843851 };
  /**
   * 2130968983 is at index 3 here and at index 12 of styleableMainIds, and it is the only value of
   * styleableSingleP1Ids. It recurs in several more arrays below, each time at the position set by
   * that array's own ordering.
   */
  public static int[] styleableEightBIds = new int[] { 16842964,16843919,16844096,2130968983,2130969011,2130969274,2130969275,2130969663 };
  public static int[] styleableFourTIds = new int[] { 2130969654,2130969655,2130969659,2130969660 };
  public static int[] styleableThreeIds = new int[] { 2130969270,2130969271,2130969272 };
  /**
   * A second zero-length array, separate from emptyIds. Both hold nothing, yet emptyIds ==
   * emptyIdsY is false, while Arrays.equals on the two returns true.
   */
  public static int[] emptyIdsY = new int[] { };
  public static int[] styleableFourZIds = new int[] { 16843033,2130969644,2130969805,2130969806 };
  public static int[] styleableFourAIds = new int[] { 16843074,2130969801,2130969802,2130969803 };
  public static int[] styleableSevenIds = new int[] { 16842804,16843117,16843118,16843119,16843120,16843666,16843667 };
  /**
   * 22 values. 2130969083, 2130969092, 2130969720 and 2130969775 sit here at indexes 16, 17, 20
   * and 21, and the same four end styleableSixteenXIds at indexes 12 to 15. Index constants
   * therefore cannot be shared between the two arrays.
   */
  public static int[] styleableTwentyTwoIds = new int[] { 16842804,2130968643,2130968644,2130968645,2130968646,2130968647,2130968964,2130968965,2130968966,2130968967,2130968969,2130968970,2130968971,2130968972,2130968987,2130969047,2130969083,2130969092,2130969194,2130969277,2130969720,2130969775 };
  /**
   * 127 values, indexes 0 to 126. It opens with two values below 17,000,000, and much of the rest
   * comes in unbroken stretches, such as 2130968579 to 2130968591 at indexes 2 to 14. After that
   * stretch, 2130968593 follows at 15, so inserting a value there would shift every later position
   * up by one.
   */
  public static int[] styleableLargeIds = new int[] { 16842839,16842926,2130968579,2130968580,2130968581,2130968582,2130968583,2130968584,2130968585,2130968586,2130968587,2130968588,2130968589,2130968590,2130968591,2130968593,2130968594,2130968595,2130968596,2130968597,2130968598,2130968599,2130968600,2130968601,2130968602,2130968603,2130968604,2130968605,2130968606,2130968607,2130968608,2130968609,2130968610,2130968611,2130968616,2130968621,2130968622,2130968623,2130968624,2130968642,2130968691,2130968710,2130968711,2130968712,2130968713,2130968714,2130968723,2130968724,2130968757,2130968768,2130968825,2130968826,2130968827,2130968829,2130968830,2130968831,2130968832,2130968850,2130968852,2130968863,2130968891,2130968948,2130968949,2130968950,2130968954,2130968959,2130968976,2130968977,2130968980,2130968981,2130968982,2130969120,2130969138,2130969280,2130969281,2130969282,2130969283,2130969286,2130969287,2130969288,2130969289,2130969290,2130969291,2130969292,2130969293,2130969294,2130969489,2130969490,2130969491,2130969519,2130969521,2130969541,2130969543,2130969544,2130969545,2130969587,2130969590,2130969591,2130969592,2130969631,2130969632,2130969685,2130969743,2130969745,2130969746,2130969747,2130969749,2130969750,2130969751,2130969752,2130969763,2130969764,2130969824,2130969825,2130969827,2130969828,2130969880,2130969894,2130969895,2130969896,2130969897,2130969898,2130969899,2130969900,2130969901,2130969902,2130969903 };
  public static int[] styleableTwelveIds = new int[] { 2130968655,2130968666,2130968667,2130968669,2130968670,2130968671,2130969122,2130969123,2130969374,2130969469,2130969877,2130969878 };
  public static int[] styleableNineIds = new int[] { 16843065,2130969112,2130969145,2130969400,2130969608,2130969610,2130969836,2130969839,2130969844 };
  public static int[] styleableSixteenIds = new int[] { 2130968664,2130968983,2130969028,2130969029,2130969030,2130969031,2130969032,2130969033,2130969034,2130969115,2130969384,2130969461,2130969482,2130969484,2130969485,2130969555 };
  public static int[] styleableTwoBIds = new int[] { 16843072,2130969162 };
  /**
   * Holds 2130969326 to 2130969328 followed by 2130969482, 2130969484, 2130969485 and 2130969488
   * at indexes 13 to 19. Those are exactly the seven values of styleableSevenJIds, where they sit
   * at 0 to 6.
   */
  public static int[] styleableTwentyTwoEIds = new int[] { 16843039,16843040,16843840,2130968664,2130968678,2130968679,2130968680,2130968681,2130968682,2130968684,2130968685,2130968686,2130969098,2130969326,2130969327,2130969328,2130969482,2130969484,2130969485,2130969488,2130969596,2130969604 };
  public static int[] styleableSingleIds = new int[] { 2130968625 };
  public static int[] styleableTwoB0Ids = new int[] { 2130969540,2130969607 };
  /**
   * Opens with 16843071 and 16843072. Its 2130968882, 2130968883, 2130968885, 2130968886 and
   * 2130968888 recur in styleableElevenAIds, which also has 2130968884 and 2130968887 between
   * them, so the shared values sit at different indexes in the two arrays.
   */
  public static int[] styleableThirteenIds = new int[] { 16843071,16843072,2130968734,2130968735,2130968736,2130968738,2130968739,2130968740,2130968882,2130968883,2130968885,2130968886,2130968888 };
  public static int[] styleableFourEIds = new int[] { 16843016,2130968754,2130968755,2130968756 };
  /**
   * Holds 42 values, indexes 0 to 41. 2130969596 and 2130969604, the whole content of
   * styleableTwoH4Ids, sit here at 37 and 38.
   */
  public static int[] styleableFortyIds = new int[] { 16842804,16842901,16842904,16842923,16843039,16843087,16843237,2130968760,2130968761,2130968765,2130968766,2130968769,2130968770,2130968771,2130968773,2130968774,2130968775,2130968776,2130968777,2130968778,2130968779,2130968784,2130968785,2130968786,2130968788,2130968804,2130968805,2130968806,2130968807,2130968808,2130968809,2130968810,2130968997,2130969113,2130969126,2130969130,2130969560,2130969596,2130969604,2130969612,2130969765,2130969780 };
  public static int[] styleableSevenUIds = new int[] { 2130968759,2130968780,2130968781,2130968782,2130969593,2130969622,2130969623 };
  public static int[] styleableThreeVIds = new int[] { 2130969146,2130969148,2130969149 };
  public static int[] styleableTwoWIds = new int[] { 2130968800,2130968803 };
  public static int[] styleableThreeZIds = new int[] { 2130968801,2130969357,2130969594 };
  /**
   * 24 values. 2130969013 to 2130969020 form an unbroken run at indexes 4 to 11, so index n in
   * that range holds 2130969009 + n; for example, index 7 holds 2130969016.
   */
  public static int[] styleableTwentyFourIds = new int[] { 2130968816,2130968817,2130968818,2130968889,2130969013,2130969014,2130969015,2130969016,2130969017,2130969018,2130969019,2130969020,2130969027,2130969094,2130969377,2130969582,2130969584,2130969664,2130969807,2130969809,2130969810,2130969817,2130969820,2130969823 };
  public static int[] styleableTwoEIds = new int[] { 2130969208,2130969209 };
  public static int[] styleableFiveIds = new int[] { 16843173,16843551,16844359,2130968626,2130969190 };
  public static int[] styleableFourGIds = new int[] { 16843015,2130968715,2130968725,2130968726 };
  /**
   * 124 values. 2130969210 to 2130969255 run without a break at indexes 55 to 100, and 2130969257
   * to 2130969265 follow at 101 to 109. Position n in the first stretch holds 2130969155 + n; for
   * example, index 60 holds 2130969215.
   */
  public static int[] styleableLargeHIds = new int[] { 16842948,16842960,16842972,16842996,16842997,16842999,16843000,16843001,16843002,16843039,16843040,16843071,16843072,16843551,16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843701,16843702,16843770,16843840,2130968631,2130968632,2130968673,2130968674,2130968675,2130968753,2130968871,2130968872,2130968963,2130969063,2130969064,2130969065,2130969066,2130969067,2130969068,2130969069,2130969070,2130969071,2130969072,2130969073,2130969074,2130969075,2130969077,2130969078,2130969079,2130969080,2130969081,2130969101,2130969210,2130969211,2130969212,2130969213,2130969214,2130969215,2130969216,2130969217,2130969218,2130969219,2130969220,2130969221,2130969222,2130969223,2130969224,2130969225,2130969226,2130969227,2130969228,2130969229,2130969230,2130969231,2130969232,2130969233,2130969234,2130969235,2130969236,2130969237,2130969238,2130969239,2130969240,2130969241,2130969242,2130969243,2130969244,2130969245,2130969246,2130969247,2130969248,2130969249,2130969250,2130969251,2130969252,2130969253,2130969254,2130969255,2130969257,2130969258,2130969259,2130969260,2130969261,2130969262,2130969263,2130969264,2130969265,2130969268,2130969273,2130969451,2130969452,2130969497,2130969504,2130969512,2130969535,2130969536,2130969537,2130969847,2130969849,2130969851,2130969885 };
  /**
   * 114 values. It shares long stretches with styleableLargeHIds at shifted positions: 2130969210
   * is at index 57 here against 55 there. Index constants for one of these arrays do not carry
   * over to the other.
   */
  public static int[] styleableLargeIIds = new int[] { 16842948,16842965,16842966,16842967,16842968,16842969,16842972,16842996,16842997,16842998,16842999,16843000,16843001,16843002,16843039,16843040,16843071,16843072,16843699,16843700,16843701,16843702,16843840,16844091,16844092,2130968673,2130968674,2130968675,2130968753,2130968792,2130968793,2130968794,2130968795,2130968796,2130968868,2130968871,2130968872,2130969063,2130969064,2130969065,2130969066,2130969067,2130969068,2130969069,2130969070,2130969071,2130969072,2130969073,2130969074,2130969075,2130969077,2130969078,2130969079,2130969080,2130969081,2130969101,2130969202,2130969210,2130969211,2130969212,2130969213,2130969214,2130969215,2130969216,2130969217,2130969218,2130969219,2130969220,2130969221,2130969222,2130969223,2130969224,2130969225,2130969226,2130969227,2130969228,2130969229,2130969230,2130969231,2130969232,2130969233,2130969234,2130969235,2130969236,2130969237,2130969238,2130969239,2130969240,2130969241,2130969242,2130969243,2130969244,2130969245,2130969246,2130969247,2130969248,2130969249,2130969250,2130969251,2130969252,2130969253,2130969254,2130969255,2130969257,2130969258,2130969259,2130969260,2130969261,2130969262,2130969263,2130969264,2130969265,2130969268,2130969269,2130969273 };
  public static int[] styleableTwoJIds = new int[] { 2130968874,2130969511 };
  /**
   * Close to styleableLargeHIds but not the same. It has 16843189, 16843190, 2130968867 and
   * 2130968946, which that array lacks, and it leaves out 2130969228 and 2130969251 among others.
   * Positions diverge from the first of these differences onward.
   */
  public static int[] styleableLargeKIds = new int[] { 16842948,16842960,16842972,16842996,16842997,16842999,16843000,16843001,16843002,16843039,16843040,16843071,16843072,16843189,16843190,16843551,16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843701,16843702,16843770,16843840,2130968631,2130968632,2130968673,2130968674,2130968675,2130968753,2130968867,2130968871,2130968872,2130968946,2130968963,2130969063,2130969064,2130969065,2130969066,2130969067,2130969068,2130969069,2130969070,2130969071,2130969072,2130969073,2130969074,2130969075,2130969077,2130969078,2130969079,2130969080,2130969081,2130969101,2130969210,2130969211,2130969212,2130969213,2130969214,2130969215,2130969216,2130969217,2130969218,2130969219,2130969220,2130969221,2130969222,2130969223,2130969224,2130969225,2130969226,2130969227,2130969229,2130969230,2130969231,2130969232,2130969233,2130969234,2130969235,2130969236,2130969237,2130969238,2130969239,2130969240,2130969241,2130969242,2130969243,2130969244,2130969245,2130969246,2130969247,2130969248,2130969249,2130969250,2130969252,2130969253,2130969254,2130969255,2130969257,2130969258,2130969259,2130969260,2130969261,2130969262,2130969263,2130969264,2130969265,2130969268,2130969273,2130969451,2130969452,2130969497,2130969504,2130969512,2130969537,2130969849,2130969851 };
  public static int[] styleableTwoLIds = new int[] { 2130969189,2130969662 };
  public static int[] styleableSevenMIds = new int[] { 16842931,2130969205,2130969206,2130969207,2130969256,2130969266,2130969267 };
  public static int[] styleableElevenIds = new int[] { 2130968640,2130968913,2130968914,2130968915,2130968916,2130968917,2130968918,2130968920,2130968921,2130968922,2130969397 };
  public static int[] styleableEightOIds = new int[] { 2130968638,2130968639,2130968672,2130968824,2130968968,2130969097,2130969630,2130969786 };
  public static int[] styleableSingleP1Ids = new int[] { 2130968983 };
  public static int[] styleableSixQIds = new int[] { 2130968815,2130968983,2130969021,2130969113,2130969612,2130969616 };
  public static int[] styleableTwoRIds = new int[] { 2130968676,2130968677 };
  public static int[] styleableSeventeenIds = new int[] { 16842766,2130968664,2130968665,2130968690,2130968983,2130968997,2130969035,2130969036,2130969113,2130969124,2130969376,2130969528,2130969560,2130969596,2130969604,2130969612,2130969873 };
  public static int[] styleableSingleVIds = new int[] { 2130968676 };
  public static int[] styleableTwoXIds = new int[] { 2130969179,2130969278 };
  /**
   * Seven consecutive values, so index n holds 2130969084 + n; for example, index 6 holds
   * 2130969090, the last one.
   */
  public static int[] styleableSevenYIds = new int[] { 2130969084,2130969085,2130969086,2130969087,2130969088,2130969089,2130969090 };
  public static int[] styleableTenIds = new int[] { 16844082,16844083,16844095,16844143,16844144,2130969082,2130969091,2130969092,2130969093,2130969856 };
  public static int[] styleableThreeA2Ids = new int[] { 16843017,16843264,2130969095 };
  public static int[] styleableThreeE2Ids = new int[] { 16842755,16842960,16842961 };
  /**
   * Same as styleableThreeE2Ids with its middle value 16842960 left out. 16842961 is therefore at
   * index 1 here and at index 2 there.
   */
  public static int[] styleableTwoF2Ids = new int[] { 16842755,16842961 };
  public static int[] styleableTwelveGIds = new int[] { 16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051 };
  public static int[] styleableTwoHIds = new int[] { 16843173,16844052 };
  public static int[] styleableFourteenIds = new int[] { 2130968628,2130968687,2130968709,2130968890,2130968910,2130969139,2130969140,2130969141,2130969142,2130969479,2130969562,2130969568,2130969579,2130969887 };
  public static int[] styleableSevenJIds = new int[] { 2130969326,2130969327,2130969328,2130969482,2130969484,2130969485,2130969488 };
  /**
   * 19 values. The first ten run from 16843551 to 16843560 without a break, so index n below 10
   * holds 16843551 + n; for example, index 4 holds 16843555.
   */
  public static int[] styleableNineteenIds = new int[] { 16843551,16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130968912,2130969096,2130969451,2130969453,2130969847,2130969849,2130969851 };
  public static int[] styleableTwentyOneIds = new int[] { 16843551,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130968912,2130969096,2130969451,2130969453,2130969849,2130969851,2130969889,2130969890,2130969891,2130969892,2130969893 };
  public static int[] styleableTwelveMIds = new int[] { 2130968912,2130968963,2130969096,2130969187,2130969453,2130969497,2130969499,2130969500,2130969501,2130969502,2130969624,2130969849 };
  /**
   * Matches styleableTwentyOneIds in its first 16 values. The last five are 2130969888 to
   * 2130969892 here and 2130969889 to 2130969893 there, so an index from 16 to 20 picks values one
   * apart in the two arrays; index 16 gives 2130969888 here and 2130969889 there.
   */
  public static int[] styleableTwentyOneNIds = new int[] { 16843551,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130968912,2130969096,2130969451,2130969453,2130969849,2130969851,2130969888,2130969889,2130969890,2130969891,2130969892 };
  public static int[] styleableThirteenOIds = new int[] { 2130969096,2130969453,2130969454,2130969455,2130969471,2130969473,2130969474,2130969853,2130969854,2130969855,2130969882,2130969883,2130969884 };
  public static int[] styleableLargePIds = new int[] { 16842948,16842996,16842997,16842999,16843000,16843001,16843002,16843701,16843702,2130968673,2130968674,2130968675,2130968753,2130968871,2130968872,2130969101,2130969210,2130969211,2130969212,2130969213,2130969214,2130969215,2130969216,2130969217,2130969218,2130969219,2130969220,2130969221,2130969222,2130969223,2130969224,2130969225,2130969226,2130969227,2130969228,2130969229,2130969230,2130969231,2130969232,2130969233,2130969234,2130969235,2130969236,2130969237,2130969238,2130969239,2130969240,2130969241,2130969242,2130969243,2130969245,2130969246,2130969247,2130969248,2130969249,2130969250,2130969251,2130969252,2130969253,2130969254,2130969255,2130969257,2130969258,2130969259,2130969260,2130969261,2130969262,2130969263,2130969264,2130969265,2130969268,2130969273,2130969375,2130969381,2130969399,2130969403 };
  public static int[] styleableNineQIds = new int[] { 16842927,16842948,16843046,16843047,16843048,2130968952,2130968957,2130969382,2130969611 };
  public static int[] styleableFourRIds = new int[] { 16842931,16842996,16842997,16843137 };
  public static int[] styleableTwoSIds = new int[] { 2130969143,2130969147 };
  public static int[] styleableTwoVIds = new int[] { 16843436,16843437 };
  /**
   * Four consecutive values, index n holding 2130968657 + n.
   */
  public static int[] styleableFourWIds = new int[] { 2130968657,2130968658,2130968659,2130968660 };
  /**
   * Six consecutive values, index n holding 2130969329 + n; index 5 is 2130969334.
   */
  public static int[] styleableSixBIds = new int[] { 2130969329,2130969330,2130969331,2130969332,2130969333,2130969334 };
  public static int[] styleableSixCIds = new int[] { 16843296,16843916,2130969617,2130969618,2130969619,2130969620 };
  /**
   * 2130968898 appears here at index 8, while styleableTenPIds runs from 2130968893 to 2130968903
   * without it.
   */
  public static int[] styleableTwentyTwoJIds = new int[] { 16842964,16843191,16843192,16843193,16843194,16843237,2130968664,2130968665,2130968898,2130968983,2130969125,2130969127,2130969128,2130969129,2130969131,2130969132,2130969560,2130969596,2130969604,2130969665,2130969666,2130969822 };
  /**
   * Shares 2130969593 and 2130969623 with styleableSevenUIds, at indexes 1 and 2 here and at 4 and
   * 6 there. Its first value, 2130968758, is one below that array's first value, 2130968759.
   */
  public static int[] styleableThreeEIds = new int[] { 2130968758,2130969593,2130969623 };
  public static int[] styleableTenIIds = new int[] { 16843277,2130968936,2130968937,2130968938,2130968939,2130969467,2130969542,2130969908,2130969909,2130969910 };
  public static int[] styleableTenRIds = new int[] { 16843191,16843192,16843193,16843194,2130969160,2130969172,2130969173,2130969180,2130969181,2130969185 };
  public static int[] styleableThirteenCIds = new int[] { 16843237,2130968737,2130968760,2130968762,2130968763,2130968764,2130968765,2130969560,2130969596,2130969604,2130969656,2130969665,2130969666 };
  public static int[] styleableElevenNIds = new int[] { 16843015,2130968715,2130968717,2130968719,2130968720,2130968725,2130968752,2130968767,2130968999,2130969005,2130969874 };
  public static int[] styleableTwoYIds = new int[] { 2130969657,2130969658 };
  public static int[] styleableFiveZIds = new int[] { 2130968953,2130968955,2130968956,2130968958,2130969195 };
  /**
   * Both values also appear in styleableElevenNIds, at indexes 5 and 10 there. 2130969874 alone
   * makes up styleableSingleU5Ids.
   */
  public static int[] styleableTwoE4Ids = new int[] { 2130968725,2130969874 };
  /**
   * Just 2130969596 and 2130969604, a pair that also occurs together inside many arrays here; in
   * styleableTenDIds, for example, they sit at indexes 8 and 9.
   */
  public static int[] styleableTwoH4Ids = new int[] { 2130969596,2130969604 };
  public static int[] styleableSixKIds = new int[] { 2130969789,2130969790,2130969791,2130969840,2130969841,2130969842 };
  public static int[] styleableThreeLIds = new int[] { 16843958,16844159,2130969277 };
  /**
   * Differs from styleableThreeLIds only at index 0, holding 16842804 where that array holds
   * 16843958. Indexes 1 and 2 give the same values in both arrays.
   */
  public static int[] styleableThreePIds = new int[] { 16842804,16844159,2130969277 };
  public static int[] styleableTwoTIds = new int[] { 2130968802,2130969188 };
  public static int[] styleableFiveUIds = new int[] { 2130969297,2130969299,2130969461,2130969674,2130969808 };
  public static int[] styleableSixVIds = new int[] { 16842766,16842960,16843156,16843230,16843231,16843232 };
  /**
   * 23 values. It holds 16842766, 16842960, 16843156, 16843230 and 16843231 from styleableSixVIds
   * but not that array's last value, 16843232.
   */
  public static int[] styleableTwentyThreeIds = new int[] { 16842754,16842766,16842960,16843014,16843156,16843230,16843231,16843233,16843234,16843235,16843236,16843237,16843375,2130968592,2130968612,2130968614,2130968627,2130968875,2130969131,2130969132,2130969470,2130969609,2130969830 };
  public static int[] styleableNineXIds = new int[] { 16842926,16843052,16843053,16843054,16843055,16843056,16843057,2130969526,2130969667 };
  /**
   * Six consecutive values, index n holding 2130969405 + n.
   */
  public static int[] styleableSixYIds = new int[] { 2130969405,2130969406,2130969407,2130969408,2130969409,2130969410 };
  public static int[] styleableTenZIds = new int[] { 2130968631,2130968632,2130968963,2130969450,2130969452,2130969497,2130969535,2130969536,2130969537,2130969849 };
  public static int[] styleableTwoA4Ids = new int[] { 2130969472,2130969475 };
  public static int[] styleableSixBFourIds = new int[] { 2130968635,2130968911,2130969202,2130969411,2130969451,2130969613 };
  public static int[] styleableTwoCIds = new int[] { 2130968940,2130969203 };
  public static int[] styleableThreeDIds = new int[] { 2130969717,2130969718,2130969719 };
  public static int[] styleableFiveEIds = new int[] { 16843093,16843097,16843173,2130969325,2130969596 };
  public static int[] styleableFourteenKIds = new int[] { 2130968664,2130968983,2130969158,2130969159,2130969164,2130969165,2130969169,2130969170,2130969171,2130969183,2130969184,2130969185,2130969193,2130969383 };
  public static int[] styleableFiveZ4Ids = new int[] { 2130969105,2130969167,2130969385,2130969482,2130969488 };
  /**
   * 35 values, indexes 0 to 34. 2130969171 to 2130969178 run unbroken at indexes 16 to 23, so
   * index 20 holds 2130969175.
   */
  public static int[] styleableThirtyFiveIds = new int[] { 16842931,16842964,16842973,16843039,2130968693,2130968955,2130968956,2130968974,2130968983,2130969105,2130969159,2130969161,2130969163,2130969164,2130969165,2130969166,2130969171,2130969172,2130969173,2130969174,2130969175,2130969176,2130969177,2130969178,2130969182,2130969185,2130969186,2130969383,2130969596,2130969604,2130969668,2130969669,2130969670,2130969671,2130969831 };
  public static int[] styleableTwoB5Ids = new int[] { 2130968799,2130969715 };
  public static int[] styleableNineteenCIds = new int[] { 2130968641,2130968960,2130968961,2130968962,2130969276,2130969371,2130969380,2130969456,2130969465,2130969477,2130969561,2130969639,2130969640,2130969641,2130969642,2130969643,2130969832,2130969833,2130969834 };
  public static int[] styleableThreeD5Ids = new int[] { 16843126,16843465,2130969478 };
  public static int[] styleableSingleE5Ids = new int[] { 2130969653 };
  public static int[] styleableFiveF5Ids = new int[] { 16842972,16843551,2130969244,2130969451,2130969885 };
  /**
   * Single value 2130969357, which is also the middle entry of styleableThreeZIds: index 0 here,
   * index 1 there.
   */
  public static int[] styleableSingleG5Ids = new int[] { 2130969357 };
  public static int[] styleableTwoI5Ids = new int[] { 2130969401,2130969876 };
  public static int[] styleableTwoJ5Ids = new int[] { 2130969481,2130969487 };
  public static int[] styleableTwelveKIds = new int[] { 16842948,16842987,16842993,2130969040,2130969041,2130969042,2130969043,2130969044,2130969204,2130969559,2130969629,2130969645 };
  public static int[] styleableSingleL5Ids = new int[] { 2130969152 };
  public static int[] styleableSingleM5Ids = new int[] { 2130968683 };
  public static int[] styleableSeventeenOIds = new int[] { 16842970,16843039,16843296,16843364,2130968804,2130968866,2130968942,2130969099,2130969133,2130969201,2130969538,2130969539,2130969585,2130969586,2130969672,2130969681,2130969886 };
  /**
   * Ten values from 2130968893 to 2130968903 with 2130968898 absent. Index n holds 2130968893 + n
   * only for n up to 4, and 2130968894 + n from 5 on; for example, index 5 holds 2130968899.
   */
  public static int[] styleableTenPIds = new int[] { 2130968893,2130968894,2130968895,2130968896,2130968897,2130968899,2130968900,2130968901,2130968902,2130968903 };
  public static int[] styleableElevenAIds = new int[] { 2130968882,2130968883,2130968884,2130968885,2130968886,2130968887,2130968888,2130969596,2130969604,2130969665,2130969666 };
  public static int[] styleableTwentyTwoBIds = new int[] { 16842766,16842788,16843078,16843486,16843487,2130969102,2130969103,2130969191,2130969192,2130969787,2130969788,2130969792,2130969793,2130969794,2130969798,2130969799,2130969800,2130969804,2130969836,2130969837,2130969838,2130969843 };
  public static int[] styleableThreeCIds = new int[] { 2130969626,2130969627,2130969628 };
  public static int[] styleableTenDIds = new int[] { 16843039,2130968613,2130968633,2130968661,2130968664,2130968665,2130968983,2130969372,2130969596,2130969604 };
  public static int[] styleableFiveOIds = new int[] { 16842930,16843126,16843131,16843362,2130969520 };
  public static int[] styleableTwoPIds = new int[] { 16842960,2130968873 };
  public static int[] styleableSixQ5Ids = new int[] { 16843036,16843156,16843157,16843158,16843532,16843533 };
  public static int[] styleableSingleR5Ids = new int[] { 16843161 };
  public static int[] styleableSingleS5Ids = new int[] { 2130968943 };
  public static int[] styleableFourteenTIds = new int[] { 16843044,16843045,16843074,2130969614,2130969638,2130969683,2130969684,2130969686,2130969795,2130969796,2130969797,2130969835,2130969845,2130969846 };
  public static int[] styleableSingleU5Ids = new int[] { 2130969874 };
  public static int[] styleableThreeVFiveIds = new int[] { 16842754,16842994,16843087 };
  /**
   * 26 values. 2130969687 to 2130969708 run without a break at indexes 0 to 21, then 2130969710,
   * 2130969712, 2130969713 and 2130969714 fill 22 to 25. Index 22 therefore holds 2130969710, not
   * 2130969709.
   */
  public static int[] styleableTwentySixIds = new int[] { 2130969687,2130969688,2130969689,2130969690,2130969691,2130969692,2130969693,2130969694,2130969695,2130969696,2130969697,2130969698,2130969699,2130969700,2130969701,2130969702,2130969703,2130969704,2130969705,2130969706,2130969707,2130969708,2130969710,2130969712,2130969713,2130969714 };
  public static int[] styleableSixteenXIds = new int[] { 16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,16843107,16843108,16843692,16844165,2130969083,2130969092,2130969720,2130969775 };
  public static int[] styleableSingleL6Ids = new int[] { 2130969770 };
  /**
   * Holds 67 values, so the highest index it accepts is 66. That equals indexa8, the largest index
   * constant in the class.
   */
  public static int[] styleableSeventyTwoIds = new int[] { 16842766,16842906,16843039,16843071,16843088,16843095,16843098,2130968698,2130968699,2130968700,2130968701,2130968702,2130968703,2130968704,2130968705,2130968706,2130968707,2130968708,2130968904,2130968905,2130968906,2130968907,2130968908,2130968909,2130968989,2130968990,2130968991,2130968992,2130968993,2130968994,2130969000,2130969001,2130969002,2130969003,2130969004,2130969006,2130969007,2130969012,2130969108,2130969109,2130969110,2130969111,2130969116,2130969117,2130969118,2130969119,2130969492,2130969493,2130969494,2130969495,2130969496,2130969508,2130969509,2130969510,2130969523,2130969524,2130969525,2130969596,2130969604,2130969648,2130969649,2130969650,2130969651,2130969652,2130969678,2130969679,2130969680 };
  public static int[] styleableThreeB8Ids = new int[] { 16842804,2130968995,2130968996 };
  /**
   * 30 values. 2130968876 to 2130968881 sit at indexes 5 to 10 here and at 3 to 8 in
   * styleableMainIds, so the same value is two positions apart in the two arrays.
   */
  public static int[] styleableThirtyIds = new int[] { 16842927,16843072,2130968716,2130968812,2130968813,2130968876,2130968877,2130968878,2130968879,2130968880,2130968881,2130969296,2130969298,2130969373,2130969383,2130969459,2130969460,2130969520,2130969673,2130969675,2130969676,2130969807,2130969811,2130969812,2130969813,2130969814,2130969815,2130969816,2130969818,2130969819 };
  public static int[] styleableEightG8Ids = new int[] { 16842804,16842904,16842965,16842998,16843071,16843072,16843087,2130968664 };
  /**
   * Its first nine values, 16843552 to 16843560, are the same stretch that styleableNineteenIds
   * holds at indexes 1 to 9, after that array's leading 16843551.
   */
  public static int[] styleableTwelveH8Ids = new int[] { 16843552,16843553,16843554,16843555,16843556,16843557,16843558,16843559,16843560,16843770,16843840,2130969847 };
  public static int[] styleableElevenIIds = new int[] { 16842960,2130968648,2130968869,2130968870,2130968978,2130969203,2130969448,2130969497,2130969646,2130969848,2130969850 };
  /**
   * Its first value, 2130968873, is also the second value of styleablePairIds' neighbour
   * styleableTwoPIds, where it sits at index 1 rather than 0.
   */
  public static int[] styleableFiveJ8Ids = new int[] { 2130968873,2130969551,2130969552,2130969553,2130969554 };
  public static int[] styleableFiveK8Ids = new int[] { 16842752,16842970,2130969483,2130969486,2130969785 };
  public static int[] styleableThreeL8Ids = new int[] { 16842964,2130968664,2130968665 };
  /**
   * One value, 16842948, which also opens styleableLargeHIds, styleableLargeIIds,
   * styleableLargeKIds, styleableLargePIds and styleableTwelveKIds.
   */
  public static int[] styleableSingleM8Ids = new int[] { 16842948 };
  /**
   * Three values, the last array in the class. Its 16842994 at index 1 is also the first value of
   * styleableEightIds, and 16842960 at index 0 also opens styleablePairIds.
   */
  public static int[] styleableThreeN8Ids = new int[] { 16842960,16842994,16842995 };
}
