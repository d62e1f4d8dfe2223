package com.google.zxing.f.a;

/**
 * Each constant holds an int, and e is ordered so that e[n].h() equals n; for example, e[3] is Q.
 */
public enum a_2 {

  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  private static final a_2[] e = {
      M, L, H, Q
  };

  private final int g;

  private a_2(int g) {
    this.g = g;
  }

  public int h() {
    return g;
  }

}
